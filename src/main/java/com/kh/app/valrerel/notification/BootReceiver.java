/*
 * Starts PushMessagingService whenever this receiver gets a broadcast, printing instead of
 * rethrowing any exception startService raises.
 */
package com.kh.app.valrerel.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, PushMessagingService.class);
        try {
            context.startService(intentService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
