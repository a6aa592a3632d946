/*
 * Robolectric tests of GeneralSettingActivity, which check each entry's click by the intent it
 * starts or the toast it shows, and the timer switch by the alarms it leaves in the shadow
 * AlarmManager. The pick helper turns the switch on, answers the TimePickerDialog and returns the
 * time the alarm is expected at. chosen unwraps a chooser intent, and binding recovers the
 * SettingsBinding from the content view. GeneralSettingActivity.timerEnabled is static, so it is
 * shared by activity instances and tests, and setUp clears it before each test.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.SettingsBinding;

import org.junit.Before;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Calendar;

/** The settings screen, its sleep timer and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The timer tests read the schedule through the shadow of this manager, using
     * peekNextScheduledAlarm.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void setUp() {
        // The static flag outlives each activity and test. Clearing it here keeps one test's timer
        // from leaking into the next, while the reopening test relies on it carrying over between
        // two instances within one test.
        GeneralSettingActivity.timerEnabled = false;
    }

    @Test
    public void eachEntryDoesWhatItsLabelSays() {
        GeneralSettingActivity settings = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        SettingsBinding b = binding(settings);
        assertEquals("1.0", b.txvVersion.getText().toString());

        b.viewFeatback.performClick();
        Intent mail = chosen(settings);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());

        b.viewAbout.performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutScreen.findViewById(R.id.about_version)).getText().toString());

        b.viewUpdate.performClick();
        assertEquals("market://details?id=com.kh.app.valrerel", shadowOf(settings).getNextStartedActivity().getDataString());
        // With checkActivities on, a started intent that no activity resolves throws, so the
        // second click takes the path that shows the market toast.
        shadowOf(app).checkActivities(true);
        b.viewUpdate.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // This is switched back off so that later starts in this test are recorded again without
        // needing a resolver.
        shadowOf(app).checkActivities(false);

        b.viewShare.performClick();
        Intent share = chosen(settings);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://share.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void timerSetsTheNextSuchTimeAndOffCancelsItAlsoAfterReopening() {
        ActivityController<GeneralSettingActivity> first = Robolectric.buildActivity(GeneralSettingActivity.class).setup();
        SettingsBinding b = binding(first.get());
        long at = pick(b, 60);
        // The one-minute tolerance covers the seconds that the picker drops. For example, 10:15:40
        // plus 60 minutes is picked as 11:15, and the alarm fires 40 s before `at`.
        assertEquals(at, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 60000.0);
        assertTrue(b.switchTimer.isChecked());
        assertEquals(View.VISIBLE, b.timerSwitchSetTime.getVisibility());
        // The first instance is destroyed so that the second one must derive the switch state
        // afresh rather than reuse views.
        first.pause().stop().destroy();

        SettingsBinding again = binding(Robolectric.buildActivity(GeneralSettingActivity.class).setup().get());
        assertTrue(again.switchTimer.isChecked());
        again.switchTimer.performClick();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertFalse(again.switchTimer.isChecked());
    }

    @Test
    public void cancellingThePickerLeavesTheTimerOff() {
        SettingsBinding b = binding(Robolectric.buildActivity(GeneralSettingActivity.class).setup().get());
        b.switchTimer.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's posted dismiss and cancel work before the switch is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.switchTimer.isChecked());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void pickedHourIsKeptAcrossNoonAndAPastTimeMeansTomorrow() {
        SettingsBinding b = binding(Robolectric.buildActivity(GeneralSettingActivity.class).setup().get());
        // A start at 09:30 becomes 22:30, so the hour must be taken as 0–23. A start that crosses
        // midnight also moves `at` to the next day, as the activity must.
        long at = pick(b, 13 * 60);
        assertEquals(at, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 60000.0);
        // Turning the timer off first leaves pick free to click the switch on again.
        b.switchTimer.performClick();

        // A time an hour ago is already past, so the alarm belongs to that clock time tomorrow.
        // For example, at 10:00 a pick of 09:00 is expected 86,400,000 ms after today's 09:00.
        long tomorrow = pick(b, -60) + 24 * 3600000L;
        assertEquals(tomorrow, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 60000.0);
    }

    @Test
    public void atTheTimeTheAppGoesHomeAndCloses() {
        GeneralSettingActivity settings = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        SettingsBinding b = binding(settings);
        pick(b, 60);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        boolean[] exited = {false};
        // The activity's exit would end the test JVM, so checkExit records it and throws instead.
        // checkPermission allows everything else, including the reset in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(alarms).fireAlarm(alarm);
            // Idling runs the main-looper work that the fired alarm's intent queues.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(exited[0]);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(b.switchTimer.isChecked());
        assertEquals(View.GONE, b.timerSwitchSetTime.getVisibility());
    }

    /** Switches the timer on and picks the time minutes from now; gives that time. */
    private static long pick(SettingsBinding b, int minutes) {
        // `time` keeps its seconds, which the picker cannot hold. This is why callers compare
        // within 60000 ms.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        // The switch must be off here, because only turning it on opens the picker.
        b.switchTimer.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return time.getTimeInMillis();
    }

    private static Intent chosen(GeneralSettingActivity settings) {
        // Feedback and share go through a chooser, so the intent the entry built is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static SettingsBinding binding(GeneralSettingActivity settings) {
        // The first child of android.R.id.content is the layout root the activity set, and the
        // data binding attached to that root is looked up from it.
        return DataBindingUtil.getBinding(((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
    }
}
