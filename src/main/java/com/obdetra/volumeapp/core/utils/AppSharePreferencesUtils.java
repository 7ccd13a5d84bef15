/*
 * Stores a first-run flag and a last-shown timestamp in the private "APP_PREFERENCES" preferences
 * file, reopening it from the passed Context on each call. The singleton holds no state of its
 * own, so every caller in the app sees the same stored values.
 */
package com.obdetra.volumeapp.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharePreferencesUtils {

    private static String APP_PREFERENCES = "APP_PREFERENCES";
    private static String FIRST_TIME = "FIRST_TIME";
    private static String LAST_TIME_SHOWN = "LAST_TIME_SHOWN";

    private static AppSharePreferencesUtils single_instance = null;


    public static AppSharePreferencesUtils sharedInstance()
    {
        if (single_instance == null)
            single_instance = new AppSharePreferencesUtils();

        return single_instance;
    }

    /**
     * Reads true until setFirstTime has run once, because true is the default for a missing key.
     */
    public boolean isFirstTime(Context mcontext)  {
        SharedPreferences pref = mcontext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean(FIRST_TIME,true);
    }

    public void setFirstTime(Context mcontext)  {
        SharedPreferences pref = mcontext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(FIRST_TIME,false);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();

    }

    public void setLastTimeShown(Context mcontext, long timestamp)  {
        SharedPreferences pref = mcontext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putLong(LAST_TIME_SHOWN, timestamp);
        editor.commit();
    }

    public long getLastTimeShown(Context mcontext)
    {
        SharedPreferences pref = mcontext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet; for example, a caller subtracting this from
        // a current time of 1000 gets 1000.
        return pref.getLong(LAST_TIME_SHOWN,0);
    }
}
