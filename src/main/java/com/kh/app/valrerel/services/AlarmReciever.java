/*
 * Handles an alarm broadcast by sending the user to the home screen, resetting the timer controls
 * and flag held as static fields in GeneralSettingActivity, then killing the app's background
 * processes and ending the process.
 */
package com.kh.app.valrerel.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.kh.app.valrerel.ui.activity.GeneralSettingActivity;

public class AlarmReciever extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Send the user back to the home screen before shutting the app down
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // A receiver has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
        try
        {

            // These static views exist only once the settings screen has created them, hence the
            // null checks.
            if(GeneralSettingActivity.timerText != null){
                GeneralSettingActivity.timerText.setVisibility(View.GONE);
            }
            if(GeneralSettingActivity.alarmSwitch != null){
                GeneralSettingActivity.alarmSwitch.setChecked(false);
            }

            GeneralSettingActivity.timerEnabled = false;
            am.killBackgroundProcesses(context.getPackageName());
            // When exit runs, the process ends and the toast below is never reached. It shows only
            // when a SecurityException skips this step.
            System.exit(0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        Toast.makeText(context, "Thank for using Khmer Music", Toast.LENGTH_SHORT).show();
    }
}
