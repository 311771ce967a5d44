/*
 * Checks the prayer-times screens against data the app syncs from the stub server: the per-city
 * pager on the home fragment with its current prayer, retries and Refresh after an empty load, the
 * monthly table and the Ramadan list. start prepares each case by resetting, saving cities,
 * launching and syncing, open switches screens through the navigation handler, and today reads the
 * stored row the views are compared with. One test needs no app and checks PrayerTimeEntity's
 * clock arithmetic by shifting the default time zone.
 */
package com.valtavel.newqiblaapp2019;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.navigation.NavigationView;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.activities.MonthlyViewActivity;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.fragments.CityFragment;
import com.valtavel.newqiblaapp2019.fragments.HomeFragment;
import com.valtavel.newqiblaapp2019.fragments.RamadanTimetableFragment;

import app.model.GroupRecord;
import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.HijriDateFormatter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }
    /**
     * Both arrays run fajr, sunrise, dhuhr, asr, maghrib, isha: the order of allPrayerTimesMin and
     * of the numbers currentPrayerTimeOrder returns.
     */
    private static final int[] TIMES = {R.id.fajr_time, R.id.sunrise_time, R.id.dhuhr_time, R.id.asr_time, R.id.maghrib_time, R.id.isha_time};
    private static final int[] ICONS = {R.id.fajr_icon, R.id.sunrise_icon, R.id.dhuhr_icon, R.id.asr_icon, R.id.maghrib_icon, R.id.isha_icon};

    @Test
    public void prayerTimesShowOnePagePerCityWithTheCurrentPrayer() throws Exception {
        MainActivity main = start("mecca", "london");
        HomeFragment home = (HomeFragment) open(main, R.id.nav_home);
        ViewPager pager = home.viewPager;
        // The adapter is set once the background load finishes; two pages means one for each saved
        // city.
        Jobs.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // Pages are found by their position tag; Mecca, saved first, is page 0.
        View first = pager.findViewWithTag(0), second = pager.findViewWithTag(1);
        PrayerTimeEntity mecca = today("mecca");
        assertEquals("Mecca", text(first, R.id.city));
        assertPage(first, mecca);
        // This may be null, for instance before fajr, and then no icon may be checked.
        Integer current = mecca.currentPrayerTimeOrder(true);
        for (int i = 0; i < 6; i++) {
            assertEquals(current != null && i == current, ((CheckableImageButton) first.findViewById(ICONS[i])).isChecked());
        }
        // The first page hides its left arrow and shows the right one; the last page, checked
        // after the swipe, is the other way round.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.left).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.right).getVisibility());
        // The second page holds its own city's times, not written into the first page.
        assertEquals("London", text(second, R.id.city));
        assertPage(second, today("london"));

        first.findViewById(R.id.right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, second.findViewById(R.id.left).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.right).getVisibility());
        // Redrawn each minute.
        ((TextView) second.findViewById(R.id.time_left)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(text(second, R.id.time_left).isEmpty());

        second.findViewById(R.id.city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof CityFragment);
    }

    @Test
    public void anEmptyLoadIsRetriedAndRefreshSyncsFromTheServer() throws Exception {
        MainActivity main = start("mecca");
        HomeFragment home = (HomeFragment) open(main, R.id.nav_home);
        Jobs.waitFor(() -> home.viewPager.getAdapter() != null && home.viewPager.getAdapter().getCount() == 1);
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // Every stored row is kept, over a range wide enough to cover them all, so the rows can be
        // put back after the times are deleted.
        List<PrayerTimesWithCityName> rows = Jobs.disk(() -> db.getPrayerTimeDao().getBetween(new Date(0), new Date(Long.MAX_VALUE / 2), null));
        View notFound = home.getView().findViewById(R.id.not_found), refresh = home.getView().findViewById(R.id.refresh);

        // emptyTimes makes the page reload and find nothing.
        emptyTimes(db);
        Jobs.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        Jobs.disk(() -> {
            for (PrayerTimesWithCityName row : rows) {
                db.getPrayerTimeDao().insert(row.getTimes());
            }
            return null;
        });
        // No event tells the page; the retry after 500 ms finds the times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The page must both hide not_found and still hold one page for Mecca.
        Jobs.waitFor(() -> notFound.getVisibility() == View.INVISIBLE && home.viewPager.getAdapter().getCount() == 1);

        emptyTimes(db);
        Jobs.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        // While the sync runs, Refresh is disabled and the refreshing view shown; both are checked
        // at once, before any background work is waited for.
        refresh.performClick();
        assertFalse(refresh.isEnabled());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.refreshing).getVisibility());
        // The sync stores Mecca's times again, so the page then matches today's stored row.
        Jobs.waitFor(() -> refresh.isEnabled() && home.viewPager.getAdapter().getCount() == 1);
        assertEquals(View.GONE, home.getView().findViewById(R.id.refreshing).getVisibility());
        assertPage(home.viewPager.findViewWithTag(0), today("mecca"));

        // With no city saved, Refresh has nothing to sync and ends at once.
        Jobs.disk(() -> {
            db.getCityDao().deleteAll();
            return null;
        });
        emptyTimes(db);
        Jobs.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        // With no city to sync, Refresh is enabled again at once, refreshing stays hidden and
        // not_found stays visible.
        refresh.performClick();
        Jobs.waitFor(() -> refresh.isEnabled());
        assertEquals(View.GONE, home.getView().findViewById(R.id.refreshing).getVisibility());
        assertEquals(View.VISIBLE, notFound.getVisibility());

        // Retries stop with the page: times that come after the user left don't reach its old views.
        open(main, R.id.nav_compass);
        // Cities and times come back only after the page was left, so any retry still running
        // would now find them.
        Jobs.saveCities("mecca");
        Jobs.disk(() -> {
            for (PrayerTimesWithCityName row : rows) {
                db.getPrayerTimeDao().insert(row.getTimes());
            }
            return null;
        });
        // Five seconds of looper time spans many 500 ms retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CountDownLatch queried = new CountDownLatch(1);
        // The latch waits until the app's disk executor runs a task, and the idle after it
        // delivers results posted back, before the old page is checked.
        MyApp.getHelper().getDiskIoExecutor().execute(queried::countDown);
        queried.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }

    @Test
    public void remainingTimeAndProgressFollowTheClock() {
        PrayerTimeEntity times = new PrayerTimeEntity();
        // In minutes of the day: fajr 5:00, sunrise 6:40, dhuhr 12:00, asr 15:00, maghrib 18:00,
        // isha 19:30.
        times.fajrMin = 300;
        times.sunriseMin = 400;
        times.dhuhrMin = 720;
        times.asrMin = 900;
        times.maghribMin = 1080;
        times.IshaMin = 1170;
        TimeZone zone = TimeZone.getDefault();
        try {
            // 12:40 falls in dhuhr (2); asr is 140 minutes away and 139 is expected; 40 minutes
            // have passed, so the ratio is 4000 / 179 = 22.
            clock(12 * 60 + 40);
            assertEquals(2, (int) times.currentPrayerTimeOrder());
            assertEquals(139, (int) times.nextPrayerRemainingMinutes());
            assertEquals(40 * 100 / (40 + 139), (int) times.passedRatio());
            // Before fajr the night's isha is still current, and the count runs from it.
            clock(4 * 60);
            // At 4:00 the last isha was 1440 - 1170 + 240 = 510 minutes ago and fajr is 60 minutes
            // away, 59 expected; the ratio is 51000 / 569 = 89.
            assertEquals(5, (int) times.currentPrayerTimeOrder());
            assertNull(times.currentPrayerTimeOrder(true));
            assertEquals(59, (int) times.nextPrayerRemainingMinutes());
            assertEquals(510 * 100 / (510 + 59), (int) times.passedRatio());
            // After isha the count rolls over to the next day's fajr (today's when unknown).
            clock(23 * 60);
            assertEquals(5, (int) times.currentPrayerTimeOrder(true));
            // At 23:00: 60 minutes to midnight plus today's fajr at 300 gives 360; with a next-day
            // fajr of 310 it gives 370.
            assertEquals(60 + 300, (int) times.nextPrayerRemainingMinutes());
            times.nextDayFajrMin = 310;
            assertEquals(60 + 310, (int) times.nextPrayerRemainingMinutes());
            // 210 minutes since isha and 370 to the next fajr give 21000 / 580 = 36.
            assertEquals(210 * 100 / (210 + 370), (int) times.passedRatio());
        } finally {
            // The default time zone is process-wide, so it is put back even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void monthlyTableShowsTheCityFromAWeekBackWithTodayHighlighted() throws Exception {
        // A city west of the host: the server's week back, counted from its today, covers the device's.
        MainActivity main = start("new-york", "london");
        HomeFragment home = (HomeFragment) open(main, R.id.nav_home);
        Jobs.waitFor(() -> home.viewPager.getAdapter() != null && home.viewPager.getAdapter().getCount() == 2);
        shadowOf(main).clickMenuItem(R.id.monthly_view);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The monthly view opens for the first saved city, passed as cityId.
        assertEquals("new-york", intent.getStringExtra("cityId"));
        MonthlyViewActivity monthly = Robolectric.buildActivity(MonthlyViewActivity.class, intent).setup().get();
        // The table's rows sit two layouts below tableView.
        ViewGroup table = (ViewGroup) ((ViewGroup) ((ViewGroup) monthly.findViewById(R.id.tableView)).getChildAt(0)).getChildAt(0);
        // Rows after the title appear once the background load finishes.
        Jobs.waitFor(() -> table.getChildCount() > 1);

        // A title row, then one row a day from 7 days back to 23 ahead.
        assertEquals(1 + 31, table.getChildCount());
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -7);
        assertEquals(format.format(day.getTime()), cell(table, 1, 0));
        PrayerTimeEntity today = today("new-york");
        int highlight = ContextCompat.getColor(monthly, R.color.green_translucent);
        for (int row = 1; row < table.getChildCount(); row++) {
            View first = ((ViewGroup) table.getChildAt(row)).getChildAt(0);
            boolean isToday = cell(table, row, 0).equals(format.format(new Date()));
            // Only today's first cell carries the green_translucent background.
            assertEquals(isToday, first.getBackground() instanceof ColorDrawable && ((ColorDrawable) first.getBackground()).getColor() == highlight);
            if (isToday) {
                // Today is row 8: the title row plus the seven days before it.
                assertEquals(8, row);
                // Columns: 0 the date, 1 the full Hijri date, 2 fajr, 7 isha.
                assertEquals(HijriDateFormatter.formatFullDate(today.getDate()), cell(table, row, 1));
                assertEquals(ActivityStateUtils.formatMinutes(today.fajrMin), cell(table, row, 2));
                assertEquals(ActivityStateUtils.formatMinutes(today.IshaMin), cell(table, row, 7));
            }
        }
    }

    @Test
    public void ramadanTimetableFromTheDrawerListsFajrAndMaghrib() throws Exception {
        MainActivity main = start("new-york", "london");
        Fragment fragment = open(main, R.id.nav_ramadan);
        assertTrue(fragment instanceof RamadanTimetableFragment);
        assertEquals(main.getString(R.string.ramadan_timetable), main.getSupportActionBar().getTitle());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 31);
        // Without a window the list creates no child views, so it is measured and laid out by
        // hand, tall enough for all 31 rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);

        // The first city's row for today, in the accent colour; the week before in the plain one.
        PrayerTimeEntity today = today("new-york");
        // Child 7 is today because the list starts seven days back, as the monthly table does.
        View row = list.getChildAt(7), before = list.getChildAt(6);
        assertEquals(new SimpleDateFormat("EEE MMM dd", Locale.getDefault()).format(new Date()), text(row, R.id.date));
        assertEquals(HijriDateFormatter.formatDayMonth(today.getDate()), text(row, R.id.hijri_date));
        assertEquals(today.getFajr(), text(row, R.id.fajr_time));
        assertEquals(today.getMaghrib(), text(row, R.id.maghrib_time));
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent), ((TextView) row.findViewById(R.id.date)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.pray_time_item), ((TextView) before.findViewById(R.id.date)).getCurrentTextColor());
    }

    /** The app started on these cities, with their data synced from the replacement server. */
    private static MainActivity start(String... cities) throws Exception {
        // Cities are saved before launch and the sync runs after it, so the screen is already
        // loading while the sync fills the prayer times.
        Jobs.reset();
        Jobs.saveCities(cities);
        MainActivity main = (MainActivity) Start.launch(false);
        Jobs.sync();
        return main;
    }

    private static Fragment open(MainActivity main, int item) {
        // The navigation handler is called directly, and the looper idled so the fragment
        // transaction commits before the lookup.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static PrayerTimeEntity today(String city) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A range from now to now selects today's row for the city; get(0) fails if the sync
        // stored none.
        return Jobs.disk(() -> AppDatabase.getDatabase(app).getPrayerTimeDao().getBetween(new Date(), new Date(), city)).get(0).getTimes();
    }

    /** Deletes the stored times and posts the selection change the settings post. */
    private static void emptyTimes(AppDatabase db) throws Exception {
        Jobs.disk(() -> {
            db.getPrayerTimeDao().deleteAll();
            return null;
        });
        // The sticky GroupRecord is what makes the home page reload; deleting rows alone tells it
        // nothing.
        EventBus.getDefault().postSticky(new GroupRecord());
    }

    private static void assertPage(View page, PrayerTimeEntity times) {
        int[] minutes = times.allPrayerTimesMin();
        for (int i = 0; i < 6; i++) {
            assertEquals(ActivityStateUtils.formatMinutes(minutes[i]), text(page, TIMES[i]));
        }
    }

    /** Sets the local clock to this minute of the day (5 s past it) through the default time zone. */
    static void clock(int minute) {
        // Worked: the offset is the target millisecond of the day minus the current UTC one, so
        // UTC plus the offset reads minute:00:05 locally. It lies within one day either way, well
        // inside an int.
        long offset = minute * 60000L + 5000 - System.currentTimeMillis() % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "clock"));
    }

    private static String cell(ViewGroup table, int row, int column) {
        return ((TextView) ((ViewGroup) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
