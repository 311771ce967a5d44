/*
 * Runs inside the transaction opened by CityOrderSaveCallback. It deletes all stored cities and
 * inserts the renumbered ones, so a failure rolls both back. It then reschedules the reminder
 * alarm, refreshes the prayer notification and posts SaveCompletedRunnable to the main thread.
 */
package com.valtavel.newqiblaapp2019.fragments;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;

import app.dao.CityDao;
import app.util.PrayerNotificationHelper;

import java.util.List;

// Replaces the stored cities with the new order
public class SaveCitiesRunnable implements Runnable {
    public final CityDao cityDao;
    /**
     * The stored list from before the change, which UndoClickListener reads later.
     */
    public final List sortedCopy;
    public final CityOrderSaveCallback callback;

    public SaveCitiesRunnable(CityOrderSaveCallback cityOrderSaveCallback, CityDao cityDao, List list) {
        this.callback = cityOrderSaveCallback;
        this.cityDao = cityDao;
        this.sortedCopy = list;
    }

    @Override
    public void run() {
        this.cityDao.deleteAll2();
        this.cityDao.insertAll(this.callback.entities.toArray(new CityEntity[0]));
        PrayerTimesReminderAlarmReceiver.scheduleAlarm(this.callback.context);
        PrayerNotificationHelper.updateNotificationIfEnabled(this.callback.context);
        MyApp.getHelper().getMainThreadExecutor().execute(new SaveCompletedRunnable(this));
    }
}
