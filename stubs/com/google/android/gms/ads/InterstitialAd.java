// Stand-in for the ads SDK's interstitial: it reaches no network and always has an ad to give, so
// it reads loaded after loadAd, and show() uses the ad up until the next loadAd.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // This reads loaded at once, while the SDK loads asynchronously.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
    }
}
