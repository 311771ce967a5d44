/*
 * Schedules the prayer reminder alarm. computeAlarmTime reads the stored reminder and finds the
 * next enabled weekday through getNextReminderCalendar. It then loads one day of prayer times for
 * the first stored city from that point and applies the reminder's offset through
 * findNextAlarmTime. scheduleAlarmAsync runs this on the disk executor and passes the result to
 * setAlarm on the main-thread executor. Alarm, snooze and dismiss broadcasts go to
 * PrayerTimesReminderService.
 */
package com.valtavel.newqiblaapp2019.receiver;

import android.content.Context;
import android.util.Log;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.ReminderEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.service.PrayerTimesReminderService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrayerTimesReminderAlarmReceiver extends BaseAlarmReceiver {

    public static long getAlarmTime(Context context, Integer snoozeTimeMin) {
        return computeAlarmTime(context, snoozeTimeMin);
    }

    public static long computeAlarmTime(Context context, final Integer snoozeTimeMin) {
        // A positive snooze bypasses the reminder settings entirely; for example, 5 gives now plus
        // 300000 ms.
        if (snoozeTimeMin != null && snoozeTimeMin > 0) {
            Log.v("PrayerTimesReminderAR", "ALARM Snoozed for: " + snoozeTimeMin + "min. ");
            return System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(snoozeTimeMin);
        }

        final AppDatabase db = AppDatabase.getDatabase(context);

        final ReminderEntity reminderItem = db.getReminderDao().get();

        final Calendar reminderCal = getNextReminderCalendar(reminderItem);

        // A missing reminder, no enabled day, or a day list too short for the current index all
        // end here with 0, which makes setAlarm only cancel.
        if (reminderCal == null) {
            return 0;
        }

        final List<CityEntity> citiesList = db.getCityDao().getAll();

        if (citiesList.size() == 0) {
            return 0;
        }

        // from is captured before add moves the calendar forward. It is either now (when today is
        // enabled) or midnight of the next enabled day, and it serves both as the query start and
        // as the point alarms must come after.
        final Date from = reminderCal.getTime();
        reminderCal.add(Calendar.DAY_OF_YEAR, 1);
        final Date to = reminderCal.getTime();

        final List<PrayerTimesWithCityName> timesList = db.getPrayerTimeDao().getBetween(from, to, citiesList.get(0).getOId());

        final Calendar cal = Calendar.getInstance();
        cal.setTime(from);

        // reminderItem is non-null here, because getNextReminderCalendar returns null for a null
        // reminder.
        return BaseAlarmReceiver.findNextAlarmTime(reminderItem.getOffset(), timesList, cal);
    }

    public static void scheduleAlarmAsync(final Context context, final Integer snoozeTimeMin) {
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final long alarmTime = PrayerTimesReminderAlarmReceiver.getAlarmTime(context, snoozeTimeMin);
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        PrayerTimesReminderAlarmReceiver.setAlarm(context, "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_ALARM", alarmTime);
                    }
                });
            }
        });
    }

    /**
     * Returns now if today is enabled, else midnight of the next enabled day. Returns null for no
     * reminder, when the day index falls outside the list, or when no day is enabled.
     */
    public static Calendar getNextReminderCalendar(final ReminderEntity reminderItem) {
        if (reminderItem == null) {
            return null;
        }

        final ArrayList<Boolean> dayList = reminderItem.getDays();

        final Calendar cal = Calendar.getInstance();

        // At most seven days are checked, today first, so a list with no true entry yields null.
        for (int i = 0; i < 7; i++) {
            // Monday maps to 0, Sunday to 6
            final int dayIndex = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;

            if (dayIndex >= dayList.size()) {
                return null;
            }

            if (dayList.get(dayIndex)) {
                return cal;
            }

            // The clock is cleared only after today is rejected, so a later enabled day is
            // returned at its midnight. Example: today Friday with only Sunday enabled moves to
            // Saturday 00:00, then returns Sunday 00:00.
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);

            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return null;
    }

    public static void scheduleAlarm(Context context) {
        PrayerTimesReminderAlarmReceiver.scheduleAlarmAsync(context, null);
    }

    @Override
    public void startService(Context context, String action) {
        PrayerTimesReminderService.enqueueAction(context, action);
    }

    @Override
    public String getAlarmAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_ALARM";
    }

    @Override
    public String getSnoozeAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_SNOOZE";
    }

    @Override
    public String getDismissAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_DISMISS";
    }
}
