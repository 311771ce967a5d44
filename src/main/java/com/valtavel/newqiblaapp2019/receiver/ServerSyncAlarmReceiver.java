/*
 * Runs a periodic server sync driven by one alarm. scheduleSync replaces any pending sync alarm
 * with one about twelve hours ahead. On the sync action, onReceive enqueues the default update in
 * ServerSyncService, reschedules the prayer reminder alarm, and refreshes the prayer notification
 * if it is enabled.
 */
package com.valtavel.newqiblaapp2019.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.valtavel.newqiblaapp2019.service.ServerSyncService;

import app.util.PrayerNotificationHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ServerSyncAlarmReceiver extends BroadcastReceiver {
    public static void scheduleSync(final Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager == null) {
            return;
        }

        Intent intent = new Intent(
                "com.valtavel.newqiblaapp2019.INTENT_SERVER_SYNC");

        // Request code 0 with only the action set means this matches any earlier PendingIntent for
        // the same action, which is then cancelled on the next line.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        ServerSyncAlarmReceiver.cancelAlarm(context, pendingIntent);

        // The next run is measured from the time of this call, not from the previous run.
        final long nextTime = System.currentTimeMillis()+TimeUnit.HOURS.toMillis(12);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
        } else {
            // From API 19 the alarm may fire at any point within one hour after nextTime, which
            // lets the system batch it.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, nextTime, TimeUnit.HOURS.toMillis(1), pendingIntent);
        }

        Log.v("ServerSyncAlarmRec", "ALARM SET: Next Time: " + nextTime + " readable: " + new Date(nextTime));
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Any other action delivered to this receiver is ignored.
        if (action.equals("com.valtavel.newqiblaapp2019.INTENT_SERVER_SYNC")) {
            Log.v("ServerSyncAlarmRec", "onReceive");

            ServerSyncService.enqueueDefaultUpdate(context);
            PrayerTimesReminderAlarmReceiver.scheduleAlarm(context);
            PrayerNotificationHelper.updateNotificationIfEnabled(context);
        }
    }

    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        alarmManager.cancel(pendingIntent);
    }
}
