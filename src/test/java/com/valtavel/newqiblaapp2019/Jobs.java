/*
 * Shared helpers for the job tests. reset starts the stub servers and clears static state that
 * survives between tests in one JVM, saveCities and sync fill the database, and waitFor, drain and
 * disk wait on the app's background work. Database calls go through disk, which runs them on a
 * pool thread and blocks until they finish, since the test itself runs on the main looper's
 * thread. reset comes first in a test and drain after it.
 */
package com.valtavel.newqiblaapp2019;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.model.City;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.qibla.helper.AppPreferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the replacement servers, a database filled by the app's own sync, and
 * waiting for the app's background work (its executors, AsyncTasks and the main looper).
 */
public final class Jobs {

    /** Starts the servers and empties what outlives one test in this JVM (database, sync guards, preferences, job queues, EventBus, the snackbar queue). */
    public static Application reset() throws Exception {
        stubs.prayer.PrayerServer.start();
        stubs.questions.QuestionServer.start();
        Application app = RuntimeEnvironment.getApplication();
        disk(() -> {
            AppDatabase.getDatabase(app).clearAllTables();
            return null;
        });
        // runningUpdates is static and outlives a test, so it is emptied before the next sync.
        ServerSyncService.runningUpdates.clear();
        // The static AppPreferences instance is dropped so nothing built for an earlier test's
        // application is reused.
        AppPreferences.instance = null;
        // JobIntentService keeps each service's enqueuer (with an earlier test's JobScheduler).
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // EventBus.getDefault builds a new bus when this field is null, so no subscriber or sticky
        // event from an earlier test remains.
        bus.set(null, null);
        // Material's SnackbarManager keeps an earlier test's snackbar as current; a new one would
        // wait for it to leave while held only weakly, and could be collected before it shows.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        return app;
    }

    /** Stores the server's cities with these ids as the user's cities, in this order. */
    public static List<CityEntity> saveCities(String... ids) throws Exception {
        // The cities come from the stub server's query; an unknown id makes the list shorter, and
        // the order numbers follow what was returned.
        List<CityEntity> cities = disk(() -> City.toCityEntity(City.query()
                .whereEqualTo("ids", Arrays.asList(ids)).build()));
        for (int i = 0; i < cities.size(); i++) {
            cities.get(i).setSelected(true);
            // Order starts at 1, so the first city returned gets order 1.
            cities.get(i).setOrder(i + 1);
        }
        disk(() -> {
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getCityDao()
                    .insert(cities.toArray(new CityEntity[0]));
            return null;
        });
        return cities;
    }

    /** The server sync as SplashScreenActivity enqueues it, run until the cities' prayer times are stored. */
    public static AppDatabase sync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSyncService.enqueueDefaultUpdate(app);
        // onHandleIntent is called directly on a created service, on the test thread, instead of
        // waiting for the job scheduler.
        Robolectric.buildService(ServerSyncService.class).create().get().onHandleIntent(new Intent());
        AppDatabase db = AppDatabase.getDatabase(app);
        // The sync counts as done once there are selected cities, at least one prayer-time row for
        // today, and calendar rows.
        waitFor(() -> !db.getCityDao().getSelectedIds().isEmpty()
                && !db.getPrayerTimeDao().getBetween(new java.util.Date(), new java.util.Date(), null).isEmpty()
                && !db.getIslamicCalendarDao().getAll().isEmpty());
        return db;
    }

    /** Runs the main looper until the condition (checked off the main thread) holds, for at most 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // The condition runs through disk so it may query the database; between checks the main
        // looper is idled so results posted to it are delivered.
        while (!disk(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app's background work");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle delivers anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app's executors are quiet and runs what they posted, so that no work of one
     * test reaches the main looper while the next test's app is being made.
     */
    public static void drain() throws Exception {
        ThreadPoolExecutor network = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // Three passes in a row must find the network pool and main looper idle, and a busy pass
        // resets the count; after 20 s the loop just stops without failing.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            CompletableFuture.runAsync(() -> { }, MyApp.getHelper().getDiskIoExecutor()).get(20, TimeUnit.SECONDS);
            boolean idle = network.getActiveCount() == 0 && network.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** Runs a database call off the main thread, as the app does, and returns its result. */
    public static <T> T disk(Callable<T> call) throws Exception {
        // Without an executor, supplyAsync uses the common fork-join pool; get blocks the caller
        // and rethrows a failure as an ExecutionException wrapping this RuntimeException.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).get();
    }
}
