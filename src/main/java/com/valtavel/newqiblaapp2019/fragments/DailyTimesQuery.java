package com.valtavel.newqiblaapp2019.fragments;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import app.prayer.PrayerTimesLoader;

import java.util.List;

/**
 * Runnable that loads the daily times from the database and passes them to the main thread.
 */
class DailyTimesQuery implements Runnable {
    /**
     * Holds the fragment so the result can be applied to it on the main thread.
     */
    final HomeFragment fragment;
    /**
     * The page to restore, or null. It is reused as-is by retries.
     */
    final Integer position;

    public DailyTimesQuery(HomeFragment fragment, Integer position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        final List<PrayerTimesWithCityName> results =
                PrayerTimesLoader.loadTodayPrayerTimes(MyApp.getInstance());

        // Switches to the main executor because the result is applied to views.
        MyApp.getHelper().getMainThreadExecutor().execute(new DailyTimesLoaded(this, results));
    }
}
