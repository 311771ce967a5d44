/*
 * Schedules the reminder for the next Islamic calendar event. computeAlarmTime picks either a
 * snooze time or 11:00 on the day before the next stored event. scheduleAlarmAsync computes that
 * on the disk executor, then calls setAlarm on the main-thread executor. The receiver hands alarm,
 * snooze and dismiss broadcasts to IslamicCalendarReminderService.
 */
package com.valtavel.newqiblaapp2019.receiver;

import android.content.Context;
import android.util.Log;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;
import com.valtavel.newqiblaapp2019.service.IslamicCalendarReminderService;

import app.qibla.helper.AppPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class IslamicCalendarAlarmReceiver extends BaseAlarmReceiver {

    public static long getAlarmTime(Context context, Integer snoozeTimeMin) {
        return computeAlarmTime(context, snoozeTimeMin);
    }

    /**
     * A positive snooze wins, and a null or non-positive snooze falls through to the event lookup.
     * A result of 0 makes setAlarm only cancel the pending alarm.
     */
    public static long computeAlarmTime(final Context context, final Integer snoozeTimeMin) {
        if (snoozeTimeMin != null && snoozeTimeMin > 0) {
            Log.v("IslamicCalendarAR", "ALARM Snoozed for: " + snoozeTimeMin + "min. ");

            return System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(snoozeTimeMin);

        } else if (AppPreferences.getInstance(context).isIslamicCalendarSnoozed()) {
            // While the snoozed preference is set, only an explicit snooze time schedules
            // anything; a plain reschedule returns 0.
            return 0;
        }

            final IslamicCalendarEntity entity = AppDatabase.getDatabase(context).getIslamicCalendarDao().getNext();
            // No upcoming event also yields 0, which clears the alarm.
            if (entity == null) {
                return 0;
            }

            final Calendar cal = Calendar.getInstance();
            cal.setTime(entity.getDate());
            cal.set(Calendar.HOUR_OF_DAY, 11); // 11:00 am
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // the day before the event
            cal.add(Calendar.DATE, -1);

            // The hour is fixed before stepping back a day, so an event on day D gives day D-1 at
            // 11:00:00.000 local time.
            final Date nextDate = cal.getTime();
            Log.v("IslamicCalendarAR", "Islamic calendar alarm set to: " + nextDate);

            return nextDate.getTime();
    }

    public static void scheduleAlarmAsync(final Context context, final Integer snoozeTimeMin) {
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The DAO query runs here, off the main thread, and only the finished time is
                // passed on.
                final long alarmTime = IslamicCalendarAlarmReceiver.getAlarmTime(context, snoozeTimeMin);
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        IslamicCalendarAlarmReceiver.setAlarm(context, "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_ALARM", alarmTime);
                    }
                });
            }
        });
    }

    /**
     * Reschedules with no snooze, so the time comes from the next event unless the snoozed
     * preference is set.
     */
    public static void scheduleAlarm(Context context ) {
        IslamicCalendarAlarmReceiver.scheduleAlarmAsync(context, null);
    }

    @Override
    public void startService(Context context, String action) {
        IslamicCalendarReminderService.enqueueAction(context, action);
    }

    @Override
    public String getAlarmAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_ALARM";
    }

    @Override
    public String getSnoozeAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_SNOOZE";
    }

    @Override
    public String getDismissAction() {
        return "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_DISMISS";
    }
}
