/*
 * Each test starts from a reset app with "mecca" as the saved city and one sync already run
 * through Jobs.sync, which gives the database. The tests compare the stored methods, schools,
 * calendar and fajr minutes with what the server's queries return. They also check that unforced
 * steps fetch nothing after that sync, that a forced step fetches again, and that a failing server
 * keeps the stored rows. Two helpers are shared: complete() turns a step's listener call into a
 * boolean, and storedFajr reads mecca's fajrMin column ordered by date.
 * ServerSyncService.runningUpdates is a static map, so it is shared by every step and test.
 */
package com.valtavel.newqiblaapp2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.valtavel.newqiblaapp2019.entity.CalculationMethodEntity;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.SchoolEntity;
import com.valtavel.newqiblaapp2019.model.CalculationMethod;
import com.valtavel.newqiblaapp2019.model.IslamicCalendar;
import com.valtavel.newqiblaapp2019.model.PrayerServerQuery;
import com.valtavel.newqiblaapp2019.model.PrayerTime;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.PrefListDao;
import app.prayer.PrayerUpdateTask;

/** The server sync (issue 7) against the replacement prayer-data server. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }
    /**
     * Both fields are set anew before every test: app by Jobs.reset, and db by the sync that runs
     * just after it.
     */
    private Application app;
    private AppDatabase db;

    @Before
    public void syncAsTheSplashScreenEnqueuesIt() throws Exception {
        app = Jobs.reset();
        Jobs.saveCities("mecca");
        db = Jobs.sync();
    }

    @Test
    public void storesMethodsSchoolsCalendarAndBothSchoolsTimesAsTheServerSentThem() throws Exception {
        // Each database or server read here goes through Jobs.disk.
        List<CalculationMethodEntity> methods = Jobs.disk(() -> db.getCalculationMethodDao().getAll());
        // The stored count must equal the count the server query returns, so every sent method is
        // kept and none is filtered out.
        assertEquals(Jobs.disk(() -> CalculationMethod.query().build()).size(), methods.size());
        // get(0) throws when no method is selected, so the sync must also have selected one. Its
        // id picks the prayer times to compare with below.
        String method = Jobs.disk(() -> db.getCalculationMethodDao().getSelectedIds()).get(0);
        List<SchoolEntity> schools = Jobs.disk(() -> db.getSchoolDao().getAll());
        assertEquals(2, schools.size());
        // Both schools are stored, and HANAFI is the only one selected.
        assertEquals(Collections.singletonList("HANAFI"), Jobs.disk(() -> db.getSchoolDao().getSelectedIds()));
        assertEquals(Jobs.disk(() -> IslamicCalendar.query().build()).size(),
                Jobs.disk(() -> db.getIslamicCalendarDao().getAll()).size());

        // Asks the server for the document whose cities field is exactly the one-element list
        // ["mecca"] and whose method is the selected one.
        PrayerTime sent = Jobs.disk(() -> PrayerServerQuery.getQuery(PrayerTime.class)
                .whereEqualTo("cities", Collections.singletonList("mecca"))
                .whereEqualTo("calculationMethod", method).build()).get(0);
        for (String school : new String[]{"HANAFI", "SHAFI"}) {
            List<Integer> sentFajr = new ArrayList<>();
            for (HashMap<String, Object> day : sent.getTimeData().get(school)) {
                // The value is read as a Number, so it compares correctly whether the map holds an
                // Integer, a Long or a Double.
                sentFajr.add(((Number) day.get("fajrMin")).intValue());
            }
            // The sent days are compared in order with rows read in date order, so both schools'
            // rows must be stored in the order the server sent them.
            assertEquals(sentFajr, storedFajr(school));
        }
    }

    @Test
    public void aSecondSyncWithinSevenDaysFetchesNothing() throws Exception {
        // Gives the first method a local name, so that any later fetch that rewrites the table
        // shows up as a lost edit.
        Jobs.disk(() -> {
            CalculationMethodEntity first = db.getCalculationMethodDao().getAll().get(0);
            first.setName("edited here");
            ((PrefListDao<CalculationMethodEntity>) db.getCalculationMethodDao()).insert(first);
            return null;
        });

        // Each unforced step reports false to its listener.
        assertFalse(complete(l -> ServerSyncService.syncCalculationMethods(app, false, l)));
        assertFalse(complete(l -> ServerSyncService.syncCities(app, false, l)));
        assertFalse(complete(l -> ServerSyncService.syncPrayerParams(app, db, false, l)));
        // The local edit is still there, which shows the three steps above wrote nothing.
        assertEquals("edited here", Jobs.disk(() -> db.getCalculationMethodDao().getAll().get(0).getName()));
        // A forced sync (the settings' refresh) fetches again.
        assertTrue(complete(l -> ServerSyncService.syncCalculationMethods(app, true, l)));
        assertFalse("edited here".equals(Jobs.disk(() -> db.getCalculationMethodDao().getAll().get(0).getName())));
    }

    @Test
    public void aServerErrorLeavesTheStoredDataAsItWas() throws Exception {
        // A city the server doesn't know: it answers the city query with nothing and the
        // prayer-times query with an error.
        CityEntity unknown = new CityEntity();
        // The unknown city is saved as selected with order 1 and becomes the only city, so both
        // forced steps below query for it.
        unknown.setOId("atlantis");
        unknown.setName("Atlantis");
        unknown.setSelected(true);
        unknown.setOrder(1);
        Jobs.disk(() -> {
            db.getCityDao().deleteAll();
            db.getCityDao().insert(unknown);
            return null;
        });
        // Mecca's rows are still in PrayerTimeEntity after the city table is replaced, and they
        // are taken as the baseline.
        List<Integer> before = storedFajr("HANAFI");

        assertFalse(complete(l -> ServerSyncService.syncCities(app, true, l)));
        assertFalse(complete(l -> ServerSyncService.syncPrayerParams(app, db, true, l)));
        assertEquals(before, storedFajr("HANAFI"));
        // The empty city answer did not clear the city table, so the unknown city is still the
        // only one selected.
        assertEquals(Collections.singletonList("atlantis"), Jobs.disk(() -> db.getCityDao().getSelectedIds()));
    }

    @Test
    public void aStepThatFindsItsTableBeingUpdatedLeavesThatRunItsGuard() throws Exception {
        // The cities step of another sync is running and holds its guard.
        String running = db.getCityDao().getClass().getSimpleName();
        ServerSyncService.runningUpdates.put(running, true);
        assertFalse(complete(l -> ServerSyncService.syncCities(app, true, l)));
        // The step reported false but did not remove the key it found, so the other run's guard
        // stays in place.
        assertTrue(ServerSyncService.runningUpdates.containsKey(running));
    }

    /**
     * Returns an empty list when mecca has no rows for the school. The cursor is closed by the
     * try-with-resources block.
     */
    private List<Integer> storedFajr(String school) throws Exception {
        return Jobs.disk(() -> {
            List<Integer> minutes = new ArrayList<>();
            try (Cursor cursor = db.query("SELECT fajrMin FROM PrayerTimeEntity WHERE cityId = ? AND schoolId = ? ORDER BY date",
                    new Object[]{"mecca", school})) {
                while (cursor.moveToNext()) {
                    minutes.add(cursor.getInt(0));
                }
            }
            return minutes;
        });
    }

    /** Starts one of the sync's steps with a listener and waits for its result. */
    private static boolean complete(Consumer<PrayerUpdateTask.UpdateListener> step) throws Exception {
        AtomicReference<Boolean> updated = new AtomicReference<>();
        step.accept(updated::set);
        Jobs.waitFor(() -> updated.get() != null);
        return updated.get();
    }
}
