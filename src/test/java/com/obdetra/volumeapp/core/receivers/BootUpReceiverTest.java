/*
 * Checks, under Robolectric, that a boot broadcast leaves exactly one RTC_WAKEUP alarm aimed at
 * BootUpReceiver about fifteen minutes ahead. It also checks that each delivery of that alarm
 * leaves one pending alarm rather than adding a second.
 */
package com.obdetra.volumeapp.core.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {

    @Test
    public void bootSchedulesOneWakeUpAndEachWakeUpSetsTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Read before the broadcast, so the time that setWakeUp adds fifteen minutes to is never
        // earlier than this.
        long before = System.currentTimeMillis();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it has to be idled before the receiver
        // has run and the alarm can be inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(new ComponentName(app, BootUpReceiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
        // INTERVAL_FIFTEEN_MINUTES is 900000 ms; a trigger 900050 ms after before gives ahead
        // 900050, inside the 900000 to 960000 window, whose minute of slack covers the time spent
        // delivering the broadcast.
        long ahead = alarm.getTriggerAtMs() - before;
        assertTrue(ahead >= AlarmManager.INTERVAL_FIFTEEN_MINUTES
                && ahead < AlarmManager.INTERVAL_FIFTEEN_MINUTES + 60_000);

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // A wake-up delivered while one is pending replaces it.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
