/*
 * Tests the prayer reminder from the form to the ringing alarm. The main test saves a reminder
 * through ReminderFragment and finds the alarm it scheduled. It then fires that PendingIntent and
 * runs the service's work with serve, snoozes from the alert screen, and cancels from the menu.
 * Each context has its own AlarmManager shadow, so alarm searches every context it is given and
 * skips cancelled PendingIntents. The other tests call the receiver's next-day calculation and the
 * service's alarm trigger directly.
 */
package com.valtavel.newqiblaapp2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.android.material.navigation.NavigationView;
import com.shawnlin.numberpicker.NumberPicker;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.ReminderEntity;
import com.valtavel.newqiblaapp2019.fragments.ReminderFragment;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;
import com.valtavel.newqiblaapp2019.service.AlarmAlert;
import com.valtavel.newqiblaapp2019.service.AlarmAlertFullScreen;
import com.valtavel.newqiblaapp2019.service.BaseReminderService;
import com.valtavel.newqiblaapp2019.service.PrayerTimesReminderService;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }

    /**
     * Action of the reminder's alarm intent; alarm() matches saved intents against it.
     */
    static final String ALARM = "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_ALARM";

    @Test
    public void savedReminderRingsAtThePrayerPlusOffsetSnoozesAndCancels() throws Exception {
        Application app = Jobs.reset();
        Jobs.saveCities("mecca");
        MainActivity main = (MainActivity) Start.launch(false);
        // Jobs.sync returns the database that is used later to read the saved reminder and the
        // stored prayer times.
        AppDatabase db = Jobs.sync();
        // Robolectric's MediaPlayer plays any source it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation_view))
                .getMenu().findItem(R.id.nav_reminder));
        ShadowLooper.idleMainLooper();
        ReminderFragment form = (ReminderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The form loads its reminder in the background, so its controls are used only after
        // dataLoaded is set.
        Jobs.waitFor(() -> form.dataLoaded);
        // The splash screen stored the default reminder, so the form offers to cancel it.
        assertTrue(form.cancelItem.isVisible());

        // The -10 picked here is the offset that the trigger-time check below subtracts from fajr.
        pick(form, R.id.minus, -10);
        pick(form, R.id.plus2, 5);
        // Progress 50 shows up below as a player volume of 0.5.
        form.soundValue.setProgress(50);
        click(form, R.id.ringtone);
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView tones = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Default, the adhan file, then the phone's ringtone, alarm and notification sounds.
        assertEquals(5, tones.getCount());
        // Entry 1 is the adhan file, which is what the saved ringtone URI names.
        shadowOf(tones).performItemClick(1);
        assertEquals("Adhan tone", form.ringtoneValue.getText().toString());
        // Only the weekdays two and four days from today stay on.
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 5 and taking mod 7 turns
        // Monday (2) into 0 and Sunday (1) into 6; that is the index the loop uses for form.days.
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < 7; i++) {
            ToggleButton toggle = form.days.get(i);
            // A toggle is clicked only when its state differs from the wanted one, so exactly the
            // two chosen days end up on, whatever the stored default was.
            if (toggle.isChecked() != (i == (today + 2) % 7 || i == (today + 4) % 7)) {
                toggle.performClick();
            }
        }
        shadowOf(main).clickMenuItem(R.id.action_save_reminder);
        // The form schedules through the activity, whose AlarmManager shadow is its own.
        Jobs.waitFor(() -> alarm(main) != null);
        ReminderEntity saved = Jobs.disk(() -> db.getReminderDao().get());
        assertEquals("file:///android_asset/adhan/adhan_tone.wav", saved.getRingtoneUri());

        // Fajr of the day after tomorrow, 10 minutes early.
        midnight(day, 2);
        PrayerTimeEntity times = Jobs.disk(() -> db.getPrayerTimeDao().getBetween(day.getTime(), day.getTime(), "mecca")).get(0).getTimes();
        // getFajrMin counts minutes from midnight, so the trigger is that midnight plus fajr minus
        // 10 minutes; for example, fajr at 300 gives midnight plus 290 minutes.
        assertEquals(day.getTimeInMillis() + TimeUnit.MINUTES.toMillis(times.getFajrMin() - 10), alarm(app, main).triggerAtTime);

        // Fired at today's fajr less 10 minutes, it names fajr, the prayer it was set for.
        TimeZone zone = TimeZone.getDefault();
        try {
            PrayerTimesJobTest.clock(0);
            // Today's fajr minute is read and then passed to clock, so the alarm fires ten minutes
            // before the prayer the service must name.
            int fajr = Jobs.disk(() -> db.getPrayerTimeDao().getBetween(new Date(), new Date(), "mecca")).get(0).getTimes().getFajrMin();
            PrayerTimesJobTest.clock(fajr - 10);
            // Sending the PendingIntent delivers the broadcast, and serve then runs the job the
            // receiver enqueued.
            alarm(app, main).operation.send();
            serve(app, ALARM);
        } finally {
            TimeZone.setDefault(zone);
        }
        Notification shown = notification(app);
        assertEquals(app.getString(R.string.reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.reminder_text, app.getString(R.string.fajr)), shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.alarm_dismiss), shown.actions[0].title);
        assertEquals(app.getString(R.string.alarm_snooze), shown.actions[1].title);
        // BaseReminderService.player is static, so the test can read it here and check later that
        // the snooze cleared it.
        assertTrue(BaseReminderService.player.player.isPlaying());
        assertEquals(0.5f, shadowOf(BaseReminderService.player.player).getLeftVolume(), 0.001);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());

        // The alert's snooze button: sound, vibration and notification stop, the alarm comes back in 5 minutes.
        AlarmAlert screen = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
        ArrayList<View> snooze = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(snooze, app.getString(R.string.alarm_snooze), View.FIND_VIEWS_WITH_TEXT);
        // The time is taken before the click so the new trigger can be measured from it; the 2000
        // ms tolerance covers the time the snooze work takes.
        long snoozed = System.currentTimeMillis();
        snooze.get(0).performClick();
        serve(app, "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_SNOOZE");
        // Requiring an alarm less than 6 minutes away tells the snooze alarm apart from any
        // reminder alarm set days ahead.
        Jobs.waitFor(() -> alarm(app, main) != null && alarm(app, main).triggerAtTime - snoozed < TimeUnit.MINUTES.toMillis(6));
        assertEquals(TimeUnit.MINUTES.toMillis(5), alarm(app, main).triggerAtTime - snoozed, 2000);
        assertNull(BaseReminderService.player);
        assertNull(notification(app));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isCancelled());

        shadowOf(main).clickMenuItem(R.id.action_cancel_reminder);
        // Cancelling deletes the stored reminder and cancels its PendingIntent, which alarm() then
        // skips.
        Jobs.waitFor(() -> db.getReminderDao().get() == null && alarm(app, main) == null);
    }

    @Test
    public void onALockedScreenTheFullScreenAlertOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // With the keyguard locked, triggerAlarm starts AlarmAlertFullScreen, not the AlarmAlert
        // started in the unlocked test above.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Robolectric.buildService(PrayerTimesReminderService.class).create().get().triggerAlarm();
        assertEquals(AlarmAlertFullScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextReminderDayIsTodayNowOrTheNextEnabledDayAtMidnight() {
        ReminderEntity reminder = new ReminderEntity();
        Calendar day = Calendar.getInstance();
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ArrayList<Boolean> days = new ArrayList<>(Collections.nCopies(7, false));
        reminder.setDays(days);
        // Every day off: no reminder day (this used to loop forever on the disk executor).
        assertNull(PrayerTimesReminderAlarmReceiver.getNextReminderCalendar(reminder));

        days.set(today, true);
        // With only today's weekday on, the result is the current moment, so it must fall between
        // the two clock readings.
        long before = System.currentTimeMillis();
        long next = PrayerTimesReminderAlarmReceiver.getNextReminderCalendar(reminder).getTimeInMillis();
        assertTrue(next >= before && next <= System.currentTimeMillis());

        // Only yesterday's weekday on: midnight six days from today.
        days.set(today, false);
        // (today + 6) % 7 is yesterday's index; for example, today 0 (Monday) gives 6 (Sunday),
        // which comes round again six days from now.
        days.set((today + 6) % 7, true);
        midnight(day, 6);
        assertEquals(day.getTimeInMillis(), PrayerTimesReminderAlarmReceiver.getNextReminderCalendar(reminder).getTimeInMillis());
    }

    /**
     * Moves day forward in place and clears the time of day; adding to DAY_OF_YEAR carries over
     * month and year ends.
     */
    static void midnight(Calendar day, int daysLater) {
        day.add(Calendar.DAY_OF_YEAR, daysLater);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }

    /** Sets a value in the form's number picker dialog opened by this button. */
    static void pick(ReminderFragment form, int button, int value) {
        // click idles the looper, so the dialog exists before getLatestDialog is called.
        click(form, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(value);
        dialog.findViewById(R.id.button1).performClick();
    }

    /** ButterKnife ignores a second click until the main looper has run. */
    static void click(ReminderFragment form, int id) {
        // Idling after each click also runs any work the click posted, such as opening a dialog.
        form.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Notification notification(Application app) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Only notifications on this channel belong to the reminder, so any others the app
            // shows are ignored.
            if ("prayer_time_notification_01".equals(n.getChannelId())) {
                return n;
            }
        }
        return null;
    }

    /**
     * The reminder alarm, wherever the app set it: each context has its own AlarmManager shadow,
     * and the system drops the alarm of a cancelled PendingIntent, which the shadow keeps.
     */
    static ShadowAlarmManager.ScheduledAlarm alarm(Context... contexts) {
        for (Context context : contexts) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
                // The first alarm whose saved intent has the reminder action and whose
                // PendingIntent is not cancelled is the live one.
                if (ALARM.equals(shadowOf(alarm.operation).getSavedIntent().getAction()) && !shadowOf(alarm.operation).isCanceled()) {
                    return alarm;
                }
            }
        }
        return null;
    }

    /** The broadcast reached the receiver, which enqueued the service's job; runs that work off the main thread as JobIntentService does. */
    static void serve(Application app, String action) throws Exception {
        // Idling delivers the pending broadcast so that the receiver can enqueue the job.
        ShadowLooper.idleMainLooper();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The pending job with id 2 shows that the receiver enqueued it; cancelling it leaves no
        // stale job before the work is run here by hand.
        assertNotNull(shadowOf(jobs).getPendingJob(2));
        jobs.cancel(2);
        PrayerTimesReminderService service = Robolectric.buildService(PrayerTimesReminderService.class).create().get();
        // Jobs.disk runs onHandleWork off the main thread, with the action passed as the "action"
        // extra.
        Jobs.disk(() -> {
            service.onHandleWork(new Intent().putExtra("action", action));
            return null;
        });
    }
}
