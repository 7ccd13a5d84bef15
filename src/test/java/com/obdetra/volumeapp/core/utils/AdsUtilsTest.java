/*
 * Checks the ad helpers against the InterstitialAd and AdView classes on the classpath: a banner
 * is one AdView added to the given group, an interstitial is shown once and later calls only log,
 * and AdsManager hands out a single shared instance.
 */
package com.obdetra.volumeapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obdetra.volumeapp.core.ads.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerAddsOneAdViewToTheGroup() {
        FrameLayout group = new FrameLayout(activity);

        AdsUtils.setBanner(activity, group);

        assertEquals(1, group.getChildCount());
        assertTrue(group.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialIsShownOnceThenOnlyLogged() {
        InterstitialAd ad = AdsUtils.createInterstitial(activity);
        // isLoaded turns true only through loadAd, so this proves createInterstitial already
        // requested an ad.
        assertTrue(ad.isLoaded());

        AdsUtils.showInterstitialAd(ad);
        assertFalse(ad.isLoaded());
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());

        // show() cleared the loaded flag, so this call takes the not-loaded path and logs exactly
        // once under TAG.
        AdsUtils.showInterstitialAd(ad);
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void adsManagerIsOneSharedInstance() {
        assertSame(AdsManager.getInstance(), AdsManager.getInstance());
    }
}
