/*
 * Schedules a broadcast at the next prayer time of the first stored city, so that
 * PrayerTimesNotifUpdateService is started each time it fires. The time is computed from the
 * database on the disk executor and then handed to setAlarm on the main-thread executor.
 */
package com.valtavel.newqiblaapp2019.receiver;

import android.content.Context;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.service.PrayerTimesNotifUpdateService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrayerTimesNotifUpdateReceiver extends BaseAlarmReceiver {
    public static long getNextAlarmTime(Context context) {
        return computeAlarmTime(context);
    }

    /**
     * Only the first city returned by getAll is used, and with no cities the result is 0, which
     * makes setAlarm just cancel. The query window runs from now to the same time tomorrow, and
     * findNextAlarmTime with offset 0 picks the first prayer strictly after now.
     */
    public static long computeAlarmTime(final Context context ) {
        final AppDatabase db = AppDatabase.getDatabase(context);

        final List<CityEntity> citiesList = db.getCityDao().getAll();

        if (citiesList.size() == 0) {
            return 0;
        }

        final Calendar nowCal = Calendar.getInstance();
        final Date from = nowCal.getTime();
        nowCal.add(Calendar.DAY_OF_YEAR, 1);
        final Date to = nowCal.getTime();

        final List<PrayerTimesWithCityName> timesList = db.getPrayerTimeDao().getBetween(from, to, citiesList.get(0).getOId());

        final Calendar cal = Calendar.getInstance();
        cal.setTime(from);

        return BaseAlarmReceiver.findNextAlarmTime(0, timesList, cal);
    }

    public static void scheduleAlarm(final Context context ) {
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final long alarmTime = PrayerTimesNotifUpdateReceiver.getNextAlarmTime(context);
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        PrayerTimesNotifUpdateReceiver.setAlarm(context, "com.valtavel.newqiblaapp2019.INTENT_NOTIF_ALARM", alarmTime);
                    }
                });
            }
        });
    }

    @Override
    public void startService(Context context, String action) {
        PrayerTimesNotifUpdateService.enqueueAction(context, action);
    }

    @Override
    public String getAlarmAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_NOTIF_ALARM";
    }

    @Override
    public String getSnoozeAction() {
        // The null snooze and dismiss actions never match in onReceive, so only the alarm action
        // starts the service.
        return null;
    }

    @Override
    public String getDismissAction() {
        return null;
    }
}
