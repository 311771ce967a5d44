package com.valtavel.newqiblaapp2019.fragments;

/**
 * Run query once more, after a certain time, in case of empty response on a first run.
 */
class RetryDailyTimesQuery implements Runnable {
    /**
     * Re-runs the query with the original page position.
     */
    private final DailyTimesLoaded loaded;

    public RetryDailyTimesQuery(DailyTimesLoaded loaded) {
        this.loaded = loaded;
    }

    @Override
    public void run() {
        loaded.query.fragment.queryDailyTimes(loaded.query.position);
    }
}
