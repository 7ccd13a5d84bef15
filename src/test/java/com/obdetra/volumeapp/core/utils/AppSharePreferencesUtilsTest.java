/*
 * Checks that the preferences helper reports a first run until setFirstTime is called, and reads
 * the last ad time as 0 until a value is stored.
 */
package com.obdetra.volumeapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSharePreferencesUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppSharePreferencesUtils prefs = AppSharePreferencesUtils.sharedInstance();

    @Test
    public void firstRunUntilSetFirstTime() {
        assertTrue(prefs.isFirstTime(activity));

        prefs.setFirstTime(activity);

        assertFalse(prefs.isFirstTime(activity));
    }

    @Test
    public void lastAdTimeIsZeroUntilStored() {
        // Robolectric starts each test with empty preferences, so 0 here is the default for a
        // missing key.
        assertEquals(0, prefs.getLastTimeShown(activity));

        prefs.setLastTimeShown(activity, 1_700_000_000_000L);

        assertEquals(1_700_000_000_000L, prefs.getLastTimeShown(activity));
    }
}
