/*
 * Shared behaviour for every widget size: each lifecycle callback either queues a RemoteViews
 * rebuild through WidgetUpdateService or starts or stops the once-a-minute alarm in
 * WidgetAlarmReceiver. Enabling the first instance starts the alarm, and disabling the last one
 * stops the service and cancels the alarm. requestUpdate lets other code refresh all widgets, and
 * it sends a broadcast as a fallback when enqueueing fails.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valtavel.newqiblaapp2019.MyApp;

/**
 * A widget provider. We have a few different sizes. This class provides some common functionality
 * for all the sizes.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    
    public static void requestUpdate() {
        try {
            // If enqueueing throws for any reason, this falls back to the ACTION_UPDATE broadcast.
            // onReceive below then reschedules the alarm, and scheduling the alarm itself requests
            // an update of all widgets.
            WidgetUpdateService.updateAll(MyApp.getInstance());
        } catch (Exception e) {
            Context context = MyApp.getInstance();
            // The package lets the manifest's receiver get it from Android 8 on.
            Intent intent = new Intent("com.valtavel.newqiblaapp2019.ACTION_UPDATE").setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Only the widget whose options changed is rebuilt.
        WidgetUpdateService.enqueueUpdate(context, new int[]{appWidgetId});
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        context.stopService(new Intent(context, WidgetUpdateService.class));
        WidgetAlarmReceiver.cancelAlarm(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetAlarmReceiver.scheduleAlarm(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget actions to onUpdate, onEnabled, onDisabled
        // and the other callbacks before the checks below run.
        super.onReceive(context, intent);
        Log.i("BaseWidgetProvider", "onReceive() action:" + intent.getAction());
        // Reschedule after unlock, a time or timezone change, or an explicit update request
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) ||
            Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
            Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()) ||
            "com.valtavel.newqiblaapp2019.ACTION_UPDATE".equals(intent.getAction())) {
            WidgetAlarmReceiver.scheduleAlarm(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        WidgetUpdateService.enqueueUpdate(context, appWidgetIds);
        // scheduleAlarm also calls updateAll, so after this callback both the given ids and every
        // widget are queued for an update.
        WidgetAlarmReceiver.scheduleAlarm(context);
    }
}
