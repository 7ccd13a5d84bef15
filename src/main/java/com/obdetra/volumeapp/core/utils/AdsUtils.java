/*
 * Creates Google Mobile Ads views: a smart banner added to a given container, and an interstitial.
 * Each is loaded with a default AdRequest, using unit IDs from the static getters below. Loading
 * runs asynchronously, so the interstitial returned by createInterstitial must be kept and passed
 * to showInterstitialAd later.
 */
package com.obdetra.volumeapp.core.utils;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtils {

    static InterstitialAd mInterstitialAd;

    public static void setBanner(Context context, ViewGroup vg) {

        // The size and unit ID are set before loadAd because AdView needs both to make a request.
        // The view is added to the container first so it appears once the ad arrives.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getAdmobBannerKey());
        vg.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    public static InterstitialAd createInterstitial(Context context){
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getAdmobInterstitialKey());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    public static void showInterstitialAd(InterstitialAd mInterstitialAd){

        // If the ad has not finished loading, nothing is shown and only a debug line is logged; no
        // retry is made here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }

    public static String getAdmobAppID() {
        return "YOUR_ADMOB_APP_ID";
    }

    public static String getAdmobBannerKey() {
        return "YOUR_ADMOB_BANNER_UNIT_ID";
    }

    public static String getAdmobInterstitialKey() {
        return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    }

    public static String getStartAppAppId() {
        return "YOUR_STARTAPP_APP_ID";
    }

    public static String getStartAppAccountId() {
        return "YOUR_STARTAPP_ACCOUNT_ID";
    }


}
