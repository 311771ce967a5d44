/*
 * Shared scheduling and dispatch for the app's alarm receivers. Static helpers turn an action
 * string into a broadcast PendingIntent, cancel any earlier alarm for it, and register a wake-up
 * alarm at a given wall-clock time. Subclasses supply three action strings and startService, and
 * onReceive forwards any incoming intent whose action matches one of them. findNextAlarmTime turns
 * stored daily prayer minutes into the next absolute alarm time.
 */
package com.valtavel.newqiblaapp2019.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseAlarmReceiver extends BroadcastReceiver {

    public static void setAlarm(final Context context, final String action,  final long alarmTime) {
        if (context == null) {
            return;
        }

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // The old alarm is cancelled before the time is checked, so passing zero or a negative
        // time clears the alarm for this action without setting a new one.
        cancelAlarm(context, action);
        final PendingIntent pendingIntent = getPendingIntent(context, action);

        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
        if (alarmTime <= 0) {
            return;
        }

        // On Android M and later, setExactAndAllowWhileIdle keeps the alarm exact even while the
        // device is idle. KitKat to Lollipop use setExact, and older versions use set, which is
        // exact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }

        Log.v("BaseAlarmReceiver", "ALARM SET. Time: "+new Date(alarmTime));
            }
        });
    }

    public static void cancelAlarm(Context context, String action) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(getPendingIntent(context, action));
        Log.v("BaseAlarmReceiver", "ALARM cancelled!");
    }

    /**
     * Request code 0 with only the action set gives each action a single PendingIntent identity,
     * and FLAG_CANCEL_CURRENT cancels any existing one before returning a fresh one.
     */
    public static PendingIntent getPendingIntent(Context context, String action) {
        Intent intent = new Intent(action);

        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // A null action from a subclass never matches, because equals returns false for null.
        for(String localActionItem : getActions()) {
            if (action.equals(localActionItem)) {
                Log.v("BaseAlarmReceiver", "onReceive: " + localActionItem);
                startService(context, localActionItem);
            }
        }
    }

    public abstract void startService(Context context, String action);

    /**
     * Walks the days in list order and, within each day, the minutes in array order. It returns
     * the first start-of-day plus minute plus offsetMin that lies after nowCal, and returns 0 when
     * the list is empty or nothing is later.
     */
    public static long findNextAlarmTime(final int offsetMin, final List<PrayerTimesWithCityName> timesList, final Calendar nowCal) {
        for(final PrayerTimesWithCityName dayTimes : timesList) {
            final Calendar dayFullCal = Calendar.getInstance();
            dayFullCal.setTime(dayTimes.getTimes().getDate());
            dayFullCal.set(Calendar.MILLISECOND, 0);
            dayFullCal.set(Calendar.SECOND, 0);
            dayFullCal.set(Calendar.MINUTE, 0);
            dayFullCal.set(Calendar.HOUR_OF_DAY, 9);

            // start of the day: 9:00 of the prayer day minus nine hours
            final long startOfDay = dayFullCal.getTime().getTime() - TimeUnit.HOURS.toMillis(9);

            final int[] times = dayTimes.getTimes().allPrayerTimesMin();

            for (final int min : times) {
                // Example: a prayer at minute 330 with offsetMin -10 gives the start of the day
                // plus 320 minutes, which is 05:20.
                final long alarmTime = startOfDay + TimeUnit.MINUTES.toMillis(min + offsetMin);

                if (alarmTime > nowCal.getTime().getTime()) {
                    return alarmTime;
                }
            }
        }

        return 0;
    }


    public String[] getActions() {
        return new String[]{getAlarmAction(), getDismissAction(), getSnoozeAction()};
    }

    abstract public String getAlarmAction();

    abstract public String getDismissAction();

    abstract public String getSnoozeAction();
}
