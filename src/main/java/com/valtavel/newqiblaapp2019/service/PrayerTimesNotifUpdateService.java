/*
 * Runs PrayerNotificationHelper's refresh as queued background work under job id 5; every work
 * item triggers the same refresh, whatever extras it carries.
 */
package com.valtavel.newqiblaapp2019.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.util.PrayerNotificationHelper;

/**
 * Refreshes the persistent prayer-times notification at each prayer time; this also arms the next
 * refresh.
 */
public class PrayerTimesNotifUpdateService extends JobIntentService {

    @Override
    public void onHandleWork(Intent intent) {
        PrayerNotificationHelper.updateNotificationIfEnabled(this);
    }

    public static void enqueueAction(Context context, String action) {
        Intent intent = new Intent();
        intent.putExtra("action", action);
        // Id 5 keeps these jobs apart from the calendar reminder's job 3 in JobScheduler.
        JobIntentService.enqueueWork(context, PrayerTimesNotifUpdateService.class, 5, intent);
    }
}
