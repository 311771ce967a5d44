/*
 * Robolectric checks of the Room queries that the app relies on: prayer times within a date range
 * for the selected school, joined with city names; cities in the user's order; the next calendar
 * event; and the reminder's day list surviving storage. Each test clears its tables, writes rows
 * chosen so that a wrong filter or sort changes the result, and reads them back in a single job on
 * a worker thread. Only plain values leave that job, and the assertions run on the test thread.
 */
package com.valtavel.newqiblaapp2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.ReminderEntity;
import com.valtavel.newqiblaapp2019.entity.SchoolEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * One background thread, shut down after each test; every test sends all of its DAO work there
     * as one job.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AppDatabase db;

    @Before
    public void open() {
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        worker.shutdown();
    }

    // Room refuses the main thread; the app, too, reads the DAOs on its executors.
    private <T> T off(Callable<T> job) throws Exception {
        // Blocks until the job ends; an exception thrown inside comes back wrapped in
        // ExecutionException and fails the test.
        return worker.submit(job).get();
    }

    /**
     * The current moment moved by whole days, keeping the time of day; each call reads the clock
     * again.
     */
    private static Date day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    private static CityEntity city(String id, int order) {
        CityEntity city = new CityEntity();
        city.setOId(id);
        city.setName(id + " name");
        city.setOrder(order);
        city.setSelected(true);
        return city;
    }

    private static SchoolEntity school(String id, boolean selected) {
        SchoolEntity school = new SchoolEntity();
        school.setOId(id);
        school.setSelected(selected);
        return school;
    }

    @Test
    public void getBetweenGivesTheSelectedSchoolsDaysWithTheCityName() throws Exception {
        List<List<PrayerTimesWithCityName>> got = off(() -> {
            db.getCityDao().deleteAll();
            db.getPrayerTimeDao().deleteAll();
            // Only HANAFI is selected, so no SHAFI row may come back.
            db.getSchoolDao().insert(school("SHAFI", false), school("HANAFI", true));
            // b is inserted before a, with orders 2 and 1, so an a-first result can only come from
            // the order column.
            db.getCityDao().insertAll(city("b", 2), city("a", 1));
            List<PrayerTimeEntity> rows = new ArrayList<>();
            for (String cityId : new String[]{"b", "a"}) {
                for (String schoolId : new String[]{"SHAFI", "HANAFI"}) {
                    // Dates run from tomorrow back to yesterday, so an ascending result can't come
                    // from insertion order either; 2 cities by 2 schools by 3 days gives 12 rows.
                    for (int offset = 1; offset >= -1; offset--) {
                        PrayerTimeEntity times = new PrayerTimeEntity();
                        times.setCityId(cityId);
                        times.setSchoolId(schoolId);
                        times.setDate(day(offset));
                        rows.add(times);
                    }
                }
            }
            db.getPrayerTimeDao().insert(rows.toArray(new PrayerTimeEntity[0]));
            // The first query asks for city b from today to tomorrow; the second passes null for
            // the city and spans yesterday to tomorrow over all cities.
            return Arrays.asList(db.getPrayerTimeDao().getBetween(day(0), day(1), "b"),
                    db.getPrayerTimeDao().getBetween(day(-1), day(1), null));
        });

        List<PrayerTimesWithCityName> oneCity = got.get(0);
        // Of b's six rows, three are SHAFI and one is dated yesterday, which leaves today and
        // tomorrow.
        assertEquals(2, oneCity.size());
        assertEquals("b name", oneCity.get(0).getCityName());
        assertTrue(oneCity.get(0).getTimes().getDate().before(oneCity.get(1).getTimes().getDate()));
        List<PrayerTimesWithCityName> all = got.get(1);
        // Two cities times three HANAFI days gives 6, with city a's three rows first because its
        // order is 1.
        assertEquals(6, all.size());
        for (int i = 0; i < all.size(); i++) {
            assertEquals("HANAFI", all.get(i).getTimes().getSchoolId());
            assertEquals(i < 3 ? "a name" : "b name", all.get(i).getCityName());
        }
    }

    @Test
    public void citiesComeInTheUsersOrder() throws Exception {
        List<CityEntity> cities = off(() -> {
            db.getCityDao().deleteAll();
            // Inserted as c, a, b, so the a, b, c order of getAll can only come from the order
            // values 1, 2 and 3.
            db.getCityDao().insert(city("c", 3), city("a", 1), city("b", 2));
            return db.getCityDao().getAll();
        });
        assertEquals(Arrays.asList("a", "b", "c"),
                Arrays.asList(cities.get(0).getOId(), cities.get(1).getOId(), cities.get(2).getOId()));
    }

    @Test
    public void getNextSkipsTodayAndThePastAndIsNullWithoutFutureEvents() throws Exception {
        List<IslamicCalendarEntity> got = off(() -> {
            db.getIslamicCalendarDao().deleteAll();
            // Events at +10, 0, +3 and -2 days: skipping today and the past leaves +3 and +10, and
            // the nearest one, "soon", must be returned.
            db.getIslamicCalendarDao().insert(event("later", 10), event("today", 0), event("soon", 3), event("past", -2));
            IslamicCalendarEntity next = db.getIslamicCalendarDao().getNext();
            db.getIslamicCalendarDao().deleteAll();
            // Only today's event is left, so there is no future event and getNext must return
            // null.
            db.getIslamicCalendarDao().insert(event("today", 0));
            return Arrays.asList(next, db.getIslamicCalendarDao().getNext());
        });
        assertEquals("soon", got.get(0).getName());
        assertNull(got.get(1));
    }

    private static IslamicCalendarEntity event(String name, int offset) {
        IslamicCalendarEntity event = new IslamicCalendarEntity();
        event.setOId(name);
        event.setName(name);
        event.setDate(day(offset));
        return event;
    }

    @Test
    public void reminderDaysSurviveTheRoundTrip() throws Exception {
        ReminderEntity reminder = new ReminderEntity();
        // Seven values in an irregular true/false pattern, so any shift or reversal in storage
        // would change the list.
        reminder.setDays(new ArrayList<>(Arrays.asList(true, false, true, true, false, false, true)));
        ReminderEntity stored = off(() -> {
            db.getReminderDao().clear();
            db.getReminderDao().insert(reminder);
            return db.getReminderDao().get();
        });
        // List.equals compares element by element, so both the values and their order must
        // survive.
        assertEquals(reminder.getDays(), stored.getDays());
    }
}
