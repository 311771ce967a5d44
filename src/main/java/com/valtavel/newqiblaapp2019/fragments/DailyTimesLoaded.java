package com.valtavel.newqiblaapp2019.fragments;

import android.os.Handler;

import com.valtavel.newqiblaapp2019.adapter.PrayerTimesPagerAdapter;

import app.qibla.helper.UrlConstants;

import java.util.List;

/**
 * Daily times load task, called from main thread.
 */
class DailyTimesLoaded implements Runnable {
    final DailyTimesQuery query;
    private final List prayerTimes;

    DailyTimesLoaded(DailyTimesQuery query, List prayerTimes) {
        this.query = query;
        this.prayerTimes = prayerTimes;
    }

    @Override
    public void run() {
        // Runs on the main thread. Each load replaces the adapter with a new one built from this
        // result. Once the fragment's view is gone, nothing is shown and no retry is posted; a
        // new view queries again.
        if (query.fragment.getView() == null) {
            return;
        }
        query.fragment.updateEmptyState(prayerTimes);

        query.fragment.pagerAdapter = new PrayerTimesPagerAdapter(query.fragment, prayerTimes);

        query.fragment.viewPager.setOffscreenPageLimit(UrlConstants.MAX_CITIES);
        query.fragment.viewPager.setAdapter(query.fragment.pagerAdapter);

        if (query.position != null) {
            // Applied after setAdapter, because a new adapter starts the pager back at its first
            // page.
            query.fragment.viewPager.setCurrentItem(query.position);
        }

        if (!query.fragment.isHidden()) {
            query.fragment.refreshContent();
        }

        // Up to 10 retries on empty results, with a growing delay. The comparison uses the old
        // count (0–9), while the delay uses the new one: 500 ms, 1000 ms, up to 5000 ms. new
        // Handler() binds to the calling main thread's looper.
        if ((prayerTimes.size() == 0) && (query.fragment.retryCount++ < 10)) {
            new Handler().postDelayed(new RetryDailyTimesQuery(this),
                    500 * query.fragment.retryCount);
        } else if (prayerTimes.size() > 0) {
            query.fragment.retryCount = 0;
        }
    }
}
