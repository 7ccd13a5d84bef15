// Stand-in for the ads SDK's banner view: a plain View that keeps what it is given and reaches no
// network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize mAdSize;
    private String mAdUnitId;
    private AdRequest mAdRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        mAdRequest = adRequest;
    }
}
