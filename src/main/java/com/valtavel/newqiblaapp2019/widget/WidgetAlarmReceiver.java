/*
 * Keeps widgets current with a repeating AlarmManager alarm that fires once a minute and sends
 * ACTION_UPDATE to this receiver, which then queues a rebuild of every widget. scheduleAlarm
 * refreshes the widgets at once, replaces any earlier alarm and starts the new one just past a
 * minute boundary. cancelAlarm removes the alarm.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

/**
 * Receives updates from AlarmManager and updates all widget instances in turn
 *
 */
public class WidgetAlarmReceiver extends BroadcastReceiver {

    public static PendingIntent getAlarmIntent(Context context, boolean forCancel) {
        Intent intent = new Intent(context, WidgetAlarmReceiver.class).setAction("com.valtavel.newqiblaapp2019.ACTION_UPDATE");
        // Both variants target this class with the ACTION_UPDATE action and request code 0, so the
        // cancel matches the alarm that scheduleAlarm set.
        int flags = forCancel ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    public static void scheduleAlarm(Context context) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        WidgetUpdateService.updateAll(context);

        PendingIntent pendingIntent = getAlarmIntent(context, false);
        alarmManager.cancel(pendingIntent);

        long now = System.currentTimeMillis();
        // one second after the next full minute
        long startTime = now + DateUtils.MINUTE_IN_MILLIS + DateUtils.SECOND_IN_MILLIS - now % DateUtils.MINUTE_IN_MILLIS;


        // RTC does not wake the device, so a sleeping device gets the update only when it next
        // wakes.
        alarmManager.setRepeating(AlarmManager.RTC, startTime, DateUtils.MINUTE_IN_MILLIS, pendingIntent);
    }

    public static void cancelAlarm(Context context) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context, true));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.i("WidgetSalahAlarmRe", "onReceive() action: " + intent.getAction());
        } else {
            Log.i("WidgetSalahAlarmRe", "onReceive() action null:");
        }
        // Any other action is only logged.
        if (intent!=null && "com.valtavel.newqiblaapp2019.ACTION_UPDATE".equals(intent.getAction())) {
            WidgetUpdateService.updateAll(context);
        }
    }
}
