/*
 * Receives broadcasts and, for every intent delivered, whatever its action, calls
 * WakeupUtils.setWakeUp with the receiving context.
 */
package com.obdetra.volumeapp.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdetra.volumeapp.core.utils.WakeupUtils;

public class BootUpReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        WakeupUtils.setWakeUp(context);

    }
}
