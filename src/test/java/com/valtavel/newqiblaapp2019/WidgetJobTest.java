/*
 * Setup resets the app, saves "mecca" and "london" and syncs. It then keeps the first city's name
 * and today's six prayer minutes from the first loaded entry. It waits for the sync's own
 * notification 999 and then clears all notifications and scheduled jobs, so runJob only finds jobs
 * this test enqueued. The widget test places five widgets and checks two renders: one after the
 * providers' update, and one after the widgets are blanked and the minute alarm fires. The
 * notification test checks notification 999 when the setting is on, then turns it off and expects
 * it gone. A render that crosses a minute is accepted by reading the expectations both before and
 * after it.
 */
package com.valtavel.newqiblaapp2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;


import com.valtavel.newqiblaapp2019.activities.SplashScreenActivity;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.service.PrayerTimesNotifUpdateService;
import com.valtavel.newqiblaapp2019.widget.*;

import app.prayer.PrayerTimesLoader;
import app.qibla.helper.ActivityStateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widgets and the persistent notification show the main city's times for today.
 * Expectations that follow the clock are taken before and after the render, so any hour passes.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }

    /**
     * Ordered as the getters in mins. The names are also the suffixes of the resource names
     * "alarm_time_", "alarm_name_", "row_" and of the string resource for each prayer.
     */
    private static final String[] PRAYERS = {"fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha"};
    private Application app;
    private String city;
    private PrayerTimeEntity today;
    private int[] mins;

    @Before
    public void setUp() throws Exception {
        app = Jobs.reset();
        // The first saved city's name, which the widgets and the notification must show.
        city = Jobs.saveCities("mecca", "london").get(0).getName();
        Jobs.sync();
        today = Jobs.disk(() -> PrayerTimesLoader.loadTodayPrayerTimes(app)).get(0).getTimes();
        mins = new int[]{today.getFajrMin(), today.getSunriseMin(), today.getDhuhrMin(), today.getAsrMin(),
                today.getMaghribMin(), today.getIshaMin()};
        // The sync's own refresh (notification, widget job) lands; clear both so each test sees its own.
        Jobs.waitFor(() -> shadowOf(nm()).getNotification(999) != null);
        nm().cancelAll();
        app.getSystemService(JobScheduler.class).cancelAll();
    }

    private NotificationManager nm() {
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void eachWidgetShowsTheMainCityTodayAndTheMinuteAlarmRefreshesIt() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // Providers and layouts are paired by index: Widget2by2RamadanProvider uses widget_2x2,
        // and Widget2by2Provider uses widget_2x3.
        List<Class<? extends AppWidgetProvider>> providers = Arrays.asList(Widget1by1Provider.class,
                Widget2by2RamadanProvider.class, Widget2by2Provider.class, Widget4by1Provider.class, Widget4by2Provider.class);
        int[] layouts = {R.layout.widget_1x1, R.layout.widget_2x2, R.layout.widget_2x3, R.layout.widget_4x1, R.layout.widget_4x2};
        int[] ids = new int[5];
        for (int i = 0; i < 5; i++) {
            // The launcher places the widget (its provider's update runs) and knows its provider.
            ids[i] = widgets.createWidget(providers.get(i), layouts[i]);
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, providers.get(i));
            // Registers the widget's provider info, so the provider can be looked up from its
            // widget id.
            widgets.putWidgetInfo(ids[i], info);
        }
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Round 0 checks the render that follows placing the widgets; round 1 checks the render
        // that the minute alarm triggers.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                // Blank the widgets' time left; the minute alarm (set by the providers' update) redraws them.
                for (int i = 0; i < 5; i++) {
                    // Emptying time_until_alarm makes the wait below end only after a new render
                    // has filled it again.
                    RemoteViews blank = new RemoteViews(app.getPackageName(), layouts[i]);
                    blank.setTextViewText(R.id.time_until_alarm, "");
                    manager.updateAppWidget(ids[i], blank);
                }
                // The alarm is picked by its Intent action. get() throws when the providers set no
                // such alarm.
                ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().stream().filter(a ->
                        "com.valtavel.newqiblaapp2019.ACTION_UPDATE".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().get();
                assertEquals(WidgetAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
                // 60000 ms is a repeat every minute.
                assertEquals(60000, alarm.interval);
                alarms.fireAlarm(alarm);
                // fireAlarm sends the alarm's PendingIntent, and idle() runs the receiver on the
                // main looper.
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> before = expected();
            // runJob first asserts that job 4 is pending. Setup cleared all jobs, so in round 0
            // the providers' update must have enqueued it, and in round 1 the alarm's receiver.
            runJob(4);
            Jobs.waitFor(() -> Arrays.stream(ids).noneMatch(id -> widgets.getViewFor(id) == null
                    || text(widgets.getViewFor(id), R.id.time_until_alarm).isEmpty()));
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                View v = widgets.getViewFor(ids[i]);
                // The 1x1 and the Ramadan 2x2 give three texts each. For the Ramadan one the
                // expected texts are the fajr-or-maghrib time, the suhoor-or-fajr label and the
                // time left until it.
                if (i < 2) {
                    seen.addAll(texts(v, R.id.next_prayer_time, R.id.next_prayer_name, R.id.time_until_alarm));
                    continue;
                }
                // The three list widgets show the city, six rows of formatted time and name, the
                // index of the highlighted row and the time left.
                assertEquals(city, text(v, R.id.city_name));
                for (int p = 0; p < 6; p++) {
                    assertEquals(ActivityStateUtils.formatMinutes(mins[p]), text(v, id("alarm_time_" + PRAYERS[p])));
                    assertEquals(app.getString(id(PRAYERS[p], "string")), text(v, id("alarm_name_" + PRAYERS[p])));
                }
                seen.add(String.valueOf(highlighted(v)));
                seen.add(text(v, R.id.time_until_alarm));
            }
            // Only the 4x2 has the clock and date. That makes 3+3+3×2+2 = 14 values, the same
            // number and order as expected().
            seen.addAll(texts(widgets.getViewFor(ids[4]), R.id.time_clock, R.id.date_today));
            // A match with the earlier expectation is enough. Otherwise the render has crossed a
            // minute and must match a fresh one: read before at 10:59:59 and rendered at 11:00, it
            // matches expected() taken after.
            if (!seen.equals(before)) {
                assertEquals(expected(), seen);
            }
            // A tap opens the app.
            widgets.getViewFor(ids[round]).findViewById(R.id.root).performClick();
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void notificationShowsTodayWhenOnAndIsRemovedWhenOff() throws Exception {
        // The launch goes through the splash screen, which arms the notification's refresh alarm.
        Start.launch(false);
        Jobs.waitFor(() -> shadowOf(nm()).getNotification(999) != null);
        // apply() inflates the RemoteViews into real views under a throwaway parent, so their text
        // can be read.
        View body = shadowOf(nm()).getNotification(999).contentView.apply(app, new FrameLayout(app));
        assertEquals(city, text(body, R.id.city_name));
        for (int p = 0; p < 6; p++) {
            assertEquals(ActivityStateUtils.formatMinutes(mins[p]), text(body, id("alarm_time_" + PRAYERS[p])));
        }
        assertEquals(View.GONE, body.findViewById(R.id.icon).getVisibility());

        // commit() writes at once, so the service run below already sees the setting as off.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_notification), false).commit();
        // The refresh alarm's broadcast at the next prayer time (Robolectric keeps each context's
        // alarms apart, and the start armed it through the splash screen's).
        app.sendBroadcast(new Intent("com.valtavel.newqiblaapp2019.INTENT_NOTIF_ALARM"));
        shadowOf(Looper.getMainLooper()).idle();
        // Asserts that the broadcast's receiver enqueued job 5, then runs
        // PrayerTimesNotifUpdateService on the test thread.
        runJob(5);
        assertNull(shadowOf(nm()).getNotification(999));
    }

    /** What the widgets show now, in the order the test reads them. */
    private List<String> expected() {
        // Every value comes from the same entity as the render, read at call time. The name uses
        // currentPrayerTimeOrder() as its index into prayerNameIds, while the highlighted-row
        // value uses currentPrayerTimeOrder(true). The same remaining string is expected for the
        // 1x1 and for all three list widgets.
        PrayerTimeEntity t = today;
        String remaining = ActivityStateUtils.formatRemaining(app, t.nextPrayerRemainingMinutes());
        String row = String.valueOf(t.currentPrayerTimeOrder(true));
        Date now = new Date();
        return Arrays.asList(t.nextPrayerTime(), app.getString(ActivityStateUtils.prayerNameIds[t.currentPrayerTimeOrder()]), remaining,
                t.nextFajrMaghribTime(), app.getString(t.waitingSahoor() ? R.string.time_suhoor : R.string.menu_fajr),
                ActivityStateUtils.formatRemaining(app, t.fajrMaghribRemainingMinutes()),
                row, remaining, row, remaining, row, remaining,
                new SimpleDateFormat("HH:mm").format(now), new SimpleDateFormat("EEE MMM dd").format(now));
    }

    /** The index (entity order) of the one highlighted row, or null when none is. */
    private Integer highlighted(View v) {
        Integer found = null;
        for (int p = 0; p < 6; p++) {
            // The cast throws when a row's background is not a ColorDrawable. assertNull fails as
            // soon as a second row carries the active colour.
            if (((ColorDrawable) v.findViewById(id("row_" + PRAYERS[p])).getBackground()).getColor() == app.getColor(R.color.widgetRowActiveBackground)) {
                assertNull(found);
                found = p;
            }
        }
        // When no row is highlighted, String.valueOf at the caller turns the null into "null".
        return found;
    }

    /** The service job the app enqueued (JobScheduler holds it; Robolectric runs none), run as the system would. */
    private void runJob(int jobId) {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertNotNull(scheduler.getPendingJob(jobId));
        // Cancelled before running, so the job is no longer pending and a later check sees only
        // new enqueues.
        scheduler.cancel(jobId);
        if (jobId == 4) {
            // The service is created by Robolectric, and its handler is called directly with an
            // empty Intent.
            Robolectric.buildService(WidgetUpdateService.class).create().get().onHandleIntent(new Intent());
        } else {
            Robolectric.buildService(PrayerTimesNotifUpdateService.class).create().get().onHandleWork(new Intent());
        }
    }

    private int id(String name) {
        return id(name, "id");
    }

    private int id(String name, String type) {
        // getIdentifier gives 0 for an unknown name. The lookup by view id then finds nothing, and
        // getString(0) throws Resources.NotFoundException.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static List<String> texts(View v, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(text(v, id));
        }
        return out;
    }

    private static String text(View v, int id) {
        // Throws when the view is missing or is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
