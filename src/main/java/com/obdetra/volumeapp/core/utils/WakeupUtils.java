package com.obdetra.volumeapp.core.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obdetra.volumeapp.core.receivers.BootUpReceiver;

public class WakeupUtils {

    /**
     * Schedules the next wake-up fifteen minutes ahead as a broadcast to BootUpReceiver, which sets
     * the one after it. The same PendingIntent is updated, so a repeated call replaces the pending
     * alarm instead of adding one.
     */
    public static void setWakeUp(Context context) {
        Intent intent = new Intent(context, BootUpReceiver.class);
        // Request code 0 and this intent give the same PendingIntent on every call. Android 12 and
        // later reject a PendingIntent that states no mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Since API 19, set() is inexact, so the broadcast can arrive later than fifteen minutes.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }
}
