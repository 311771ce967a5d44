/*
 * Drives the calendar screen and its event reminder end to end under Robolectric. The drawer opens
 * CalendarFragment, and its rows and toolbar year are checked against the stored events. The menu
 * turns the reminder alarm on, the alarm's PendingIntent is fired by hand, the reminder service's
 * alarm work is run directly and its notification inspected, and the menu then turns the alarm
 * off. Each stage waits through the Jobs helpers because the app loads and writes on background
 * executors.
 */
package com.valtavel.newqiblaapp2019;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;
import com.valtavel.newqiblaapp2019.fragments.CalendarFragment;
import com.valtavel.newqiblaapp2019.service.IslamicCalendarReminderService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Islamic calendar from the drawer, and its event reminder from the toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        // Lets queued background work finish before the next test starts.
        Jobs.drain();
    }

    /**
     * The calendar service's alarm action; the notification is posted under its hashCode, as
     * BaseReminderService.getNotificationId derives it.
     */
    private static final String ALARM = "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_ALARM";

    @Test
    public void calendarListsTheEventsAndItsMenuTurnsTheEventReminderOnAndOff() throws Exception {
        Context app = Jobs.reset();
        Jobs.saveCities("mecca");
        AppDatabase db = Jobs.sync();
        MainActivity main = (MainActivity) Start.launch(false);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_calendar));
        shadowOf(Looper.getMainLooper()).idle();
        CalendarFragment calendar = (CalendarFragment) main.getCurrentFragment();
        List<IslamicCalendarEntity> events = Jobs.disk(() -> db.getIslamicCalendarDao().getAll());
        // The adapter fills asynchronously; reaching the stored event count means the list is
        // complete.
        Jobs.waitFor(() -> calendar.adapter.getItemCount() == events.size());

        // The first row: the first event of this Hijri year, its Gregorian and its Hijri date.
        View row = calendar.recyclerView.getChildAt(0);
        assertEquals("Islamic New Year", text(row, R.id.name));
        // The Gregorian date is split over two views, day and month, which are joined here with a
        // space to match "dd MMM".
        assertEquals(new SimpleDateFormat("dd MMM", Locale.getDefault()).format(events.get(0).getDate()),
                text(row, R.id.date) + " " + text(row, R.id.month));
        // A new UmmalquraCalendar starts at today, so this gives the current Hijri year.
        assertEquals("1 Muharram " + new UmmalquraCalendar().get(Calendar.YEAR), text(row, R.id.hijri_date));
        // The toolbar shows the top row's year, also after scrolling to the last rows.
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());
        assertEquals(year.format(events.get(0).getDate()), main.getSupportActionBar().getSubtitle());
        calendar.recyclerView.scrollToPosition(events.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        int top = ((LinearLayoutManager) calendar.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Shows that the scroll really moved the top row; otherwise the next check would only
        // repeat the first one.
        assertTrue(top > 0);
        assertEquals(year.format(events.get(top).getDate()), main.getSupportActionBar().getSubtitle());
        // First visit: the tour points at the menu item.
        assertTrue(hasTapTarget(main.getWindow().getDecorView()));

        // Reminders are off at first; turning them on sets the alarm for 11:00 the day before the next event.
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertNull(alarm(alarms));
        shadowOf(main).clickMenuItem(R.id.action_notifications_on);
        Jobs.waitFor(() -> alarm(alarms) != null);
        assertEquals(app.getString(R.string.calendar_notifications_on), ShadowToast.getTextOfLatestToast());
        IslamicCalendarEntity next = Jobs.disk(() -> db.getIslamicCalendarDao().getNext());
        // Worked from the event date: an event on the 15th gives 11:00 on the 14th; seconds and
        // milliseconds are kept from the stored date.
        Calendar expected = Calendar.getInstance();
        expected.setTime(next.getDate());
        expected.add(Calendar.DATE, -1);
        expected.set(Calendar.HOUR_OF_DAY, 11);
        expected.set(Calendar.MINUTE, 0);
        assertEquals(expected.getTimeInMillis(), alarm(alarms).getTriggerAtMs());

        // The alarm fires: the receiver queues the reminder job, whose work posts the notification.
        alarm(alarms).operation.send();
        // Runs the receiver, which only enqueues the work, so the service is built and called by
        // hand below.
        shadowOf(Looper.getMainLooper()).idle();
        // Job id 3 is the one that IslamicCalendarReminderService.enqueueAction uses.
        assertNotNull(shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(3));
        // Created directly, so the queued alarm work can be run here.
        IslamicCalendarReminderService service = Robolectric.buildService(IslamicCalendarReminderService.class).create().get();
        // Run through Jobs.disk because getContent reads Room, which refuses the main thread.
        Jobs.disk(() -> {
            service.onHandleWork(new Intent().putExtra("action", ALARM));
            return null;
        });
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(ALARM.hashCode());
        assertEquals(app.getString(R.string.title_calendar), reminder.extras.getString(Notification.EXTRA_TITLE));
        // Only the prefix is checked, since the date after the comma follows the device's date
        // format.
        assertTrue(reminder.extras.getString(Notification.EXTRA_TEXT).startsWith(next.getName() + ", "));
        assertEquals(app.getString(R.string.alarm_dismiss), reminder.actions[0].title);
        assertEquals(app.getString(R.string.alarm_snooze), reminder.actions[1].title);
        // The second action's PendingIntent must carry the snooze action that the service matches
        // on.
        assertEquals("com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_SNOOZE",
                shadowOf(reminder.actions[1].actionIntent).getSavedIntent().getAction());

        // Turning reminders off cancels the alarm.
        shadowOf(main).clickMenuItem(R.id.action_notifications_off);
        // Null again means the alarm carrying ALARM has been removed from AlarmManager.
        Jobs.waitFor(() -> alarm(alarms) == null);
        assertEquals(app.getString(R.string.calendar_notifications_off), ShadowToast.getTextOfLatestToast());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Picks the scheduled alarm whose PendingIntent carries ALARM and ignores any other alarm the
     * app has set; it returns null when there is none.
     */
    private static ScheduledAlarm alarm(AlarmManager alarms) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (ALARM.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for the tour overlay.
     */
    private static boolean hasTapTarget(View view) {
        if (view instanceof TapTargetView) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasTapTarget(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
