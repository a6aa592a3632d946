/*
 * Settings screen with feedback e-mail, about, store, share and version display, plus a timer that
 * closes the app at a picked time. The timer switch either cancels the alarm or opens a 12-hour
 * time picker. TimeSetListener stores the pick in TimeSettings and calls scheduleAutoClose, which
 * arms an RTC_WAKEUP alarm that broadcasts to AlarmReciever. DialogDismissListener then sets the
 * switch from the static timeChanged flag. The static fields outlive any one instance, and
 * setupClickListeners must run after the layout is bound because it assigns them.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.SettingsBinding;
import com.kh.app.valrerel.services.AlarmReciever;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;
import com.kh.app.valrerel.utils.TimeSettings;

import java.util.Calendar;
import java.util.Locale;

public class GeneralSettingActivity extends AppCompatActivity {
    private SettingsBinding binding;
    /**
     * Static references to the most recently bound screen's views; the listener classes reach the
     * switch and label through them.
     */
    public static TextViewKhmerNokoraFont timerText;
    public static SwitchCompat alarmSwitch;
    /**
     * Process-wide timer state: it sets the switch when the screen opens and decides whether a
     * switch tap cancels or schedules.
     */
    public static boolean timerEnabled = false;
    /**
     * Reset to false before each picker opens and set to true only by onTimeSet; the dismiss
     * listener reads it to tell a picked time from a dismissal.
     */
    public static boolean timeChanged = false;
    Intent alarmIntent;
    private PendingIntent alarmPendingIntent;
    /**
     * Current time of day, used only to preset the picker.
     */
    private int hour, minute;
    private AlarmManager alarmManager;

    private void setupClickListeners() {
        timerText = binding.timerSwitchSetTime;
        alarmSwitch = binding.switchTimer;
        // The switch is set from the static flag, not from the alarm system, so it shows what this
        // process last set.
        alarmSwitch.setChecked(timerEnabled);
        binding.viewFeatback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, "contact@mail.example");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Khmer Music");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        binding.viewAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start activity
                Intent it = new Intent(GeneralSettingActivity.this, AboutActivity.class);
                startActivity(it);
            }
        });

        alarmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows timerEnabled, not the switch's checked state, which has
                // already toggled by the time onClick runs.
                if (timerEnabled) {
                    timerEnabled = false;
                    // The intent is rebuilt with request code 1 and the same receiver used when
                    // scheduling, so it refers to that alarm, also when another instance of this
                    // screen set it.
                    alarmIntent = new Intent(GeneralSettingActivity.this, AlarmReciever.class);
                    alarmPendingIntent = PendingIntent.getBroadcast(GeneralSettingActivity.this, 1, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                    assert alarmManager != null;
                    alarmManager.cancel(alarmPendingIntent);
                    timerText.setVisibility(View.GONE);
                } else {
                    final Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                    GeneralSettingActivity.timeChanged = false;
                    // The picker starts at 0:00 in 12-hour mode and is moved to the current time
                    // by updateTime below.
                    TimePickerDialog dialog = new TimePickerDialog(GeneralSettingActivity.this, new TimeSetListener(),
                            0,
                            0, false);
                    // Without cancel-on-back the dialog closes only through its buttons; closing
                    // it without setting a time leaves timeChanged false, so the switch is
                    // unchecked again on dismiss.
                    dialog.setCancelable(false);
                    dialog.setOnDismissListener(new DialogDismissListener());
                    dialog.updateTime(hour, minute);
                    dialog.show();
                }
            }
        });

        //rate in market
        binding.viewUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme needs a store app; without one, startActivity throws
                // ActivityNotFoundException and a toast is shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(GeneralSettingActivity.this, " unable to find market app", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //share
        binding.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
    }

    /**
     * Offers the share link through the system chooser; any failure is only printed.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example/app");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Khmer music app");
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "The Khmer music app"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the next trigger time from TimeSettings (today, or tomorrow when that time is past)
     * and shows it under the switch before arming the alarm.
     */
    public void scheduleAutoClose() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, TimeSettings.hour);
        calendar.set(Calendar.MINUTE, TimeSettings.minute);
        // Calendar.getInstance keeps the current seconds and milliseconds. Picking the current
        // minute, e.g. 14:05 at 14:05:30, gives a time at or before now, so the alarm moves to the
        // next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long triggerAtMillis = calendar.getTimeInMillis();
        // The picked hour in 12-hour form with two-digit minutes, e.g. 14:05 gives "2:05".
        String time = String.format(Locale.US, "%d:%02d", (TimeSettings.hour + 11) % 12 + 1, TimeSettings.minute);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches build the same label: the title string, the 12-hour time and the AM/PM
            // period.
            timerText.setText(new StringBuilder().append(getString(R.string.settings_setSubTimmerTitle)).append(" ").append(time).append(" ").append(TimeSettings.period).toString());
        } else {
            timerText.setText(new StringBuilder().append(getString(R.string.settings_setSubTimmerTitle)).append(" ").append(time).append(" ").append(TimeSettings.period).toString());
        }
        timerText.setVisibility(View.VISIBLE);
        alarmIntent = new Intent(this, AlarmReciever.class);
        // Request code 1 and FLAG_CANCEL_CURRENT cancel any earlier PendingIntent for this
        // receiver, so an alarm set earlier with it no longer fires and only the newest schedule
        // remains.
        alarmPendingIntent = PendingIntent.getBroadcast(this, 1, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        assert alarmManager != null;
        // RTC_WAKEUP uses wall-clock time and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmPendingIntent);
        Toast.makeText(this, "You set the timer to close the application at " + time + " " + TimeSettings.period, Toast.LENGTH_SHORT).show();
    }

    /**
     * Time dialog listener, stores the picked time and schedules the auto close
     */
    private class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            GeneralSettingActivity.timerEnabled = true;
            GeneralSettingActivity.timeChanged = true;
            TimeSettings.hour = hour;
            TimeSettings.minute = minute;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            String period = "";
            // AM_PM of a calendar set to that hour gives the period, e.g. hour 14 gives "PM" and
            // hour 9 gives "AM"; it is always one of the two, so period is never left empty.
            if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                period = "AM";
            } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                period = "PM";
            }
            TimeSettings.period = period;
            scheduleAutoClose();
        }
    }

    private class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (GeneralSettingActivity.timeChanged) {
                GeneralSettingActivity.alarmSwitch.setChecked(true);
                GeneralSettingActivity.timerEnabled = true;
            } else {
                GeneralSettingActivity.alarmSwitch.setChecked(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The version label is filled before the listeners are attached; a failed package lookup
        // only leaves that label unchanged.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_general_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.action_settings));
        }
        //setup data
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.txvVersion.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
