/*
 * Plays the prayer-time reminder alarm as a background job, shaped by the single stored reminder
 * row. Each getter for sound, volume, snooze and vibration reads the reminder field and falls back
 * to the base service when that field is null. The field is loaded on a disk executor in onCreate,
 * and again on the work thread in onHandleWork before the base class handles the intent. When the
 * alarm fires, the notification names the prayer and an alert screen is opened. A snooze timeout
 * hands the snooze length to the alarm receiver to schedule the next firing.
 */
package com.valtavel.newqiblaapp2019.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.ReminderEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;
import com.valtavel.newqiblaapp2019.R;

import app.prayer.PrayerTimesLoader;
import app.qibla.helper.ActivityStateUtils;

import java.util.List;

/**
 * Reminder service for prayer times. Sound, volume, snooze and vibration come from the stored
 * reminder, and from the base defaults when there is none.
 */
public class PrayerTimesReminderService extends BaseReminderService {

    /**
     * Set from a background thread in onCreate, and again before each action is handled.
     */
    public ReminderEntity reminder;
    public PrayerTimesReminderService() {
        super("PrayerTimesReminderSr");
    }

    @Override
    public String getRingtoneUri() {
        if(reminder==null){
            return super.getRingtoneUri();
        }

        return reminder.getRingtoneUri();
    }

    @Override
    public int getVolumePercent() {
        if(reminder==null){
            return super.getVolumePercent();
        }

        return reminder.getSoundLevel();
    }

    @Override
    public NotificationText getContent() {

        // If there are no rows for today, text stays null and the notification is built with only
        // the title string.
        List<PrayerTimesWithCityName> prayerTimes = PrayerTimesLoader.loadTodayPrayerTimes(this);
        String text = null;
        if(prayerTimes.size()>0){
            // Only the first row for today is used.
            PrayerTimesWithCityName todayTime = prayerTimes.get(0);

            // The prayer the alarm was set for: the last one at or before the firing minute less the
            // reminder's offset. The index reads prayerNameIds directly.
            int setFor = ActivityStateUtils.currentMinutes() - (reminder == null ? 0 : reminder.getOffset());
            int[] times = todayTime.getTimes().allPrayerTimesMin();
            // The index starts at 5 and keeps that value when no time is at or before setFor;
            // otherwise the loop leaves the last index whose time qualifies. Example: a firing at
            // 12:10 is 730 minutes, and an offset of 10 gives setFor 720. With times 300, 720 and
            // 900 that selects index 1, while a setFor of 200 keeps 5.
            int prayerIndex = 5;
            for (int i = 0; i < times.length; i++) {
                if (times[i] <= setFor) {
                    prayerIndex = i;
                }
            }
            int prayerNameId = ActivityStateUtils.prayerNameIds[prayerIndex];

            String prayerName = getString(prayerNameId);
            text = getString(R.string.reminder_text,prayerName);
        }


        return new NotificationText(text,
                getString(R.string.reminder_title));
    }

    @Override
    public void triggerAlarm() {
        super.triggerAlarm();
        Context context = getApplicationContext();
        // Asks the system to close open dialogs, such as the notification shade, so the alert
        // activity is not left behind them.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Class<?> activityClass = AlarmAlert.class;

        // A locked keyguard selects the full-screen alert activity; otherwise the plain alert
        // activity is started.
        if( keyguardManager.isKeyguardLocked()) {
            activityClass = AlarmAlertFullScreen.class;
        }

        Intent dialogIntent = new Intent(context, activityClass);
        // NEW_TASK is needed to start an activity from a non-activity context, and NO_USER_ACTION
        // marks the launch as not caused by the user.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(dialogIntent);
    }

    @Override
    public void onTimeout(Integer snoozeTime) {
        // The snooze minutes given to onTimeout are passed straight to the receiver, which
        // schedules the next firing.
        PrayerTimesReminderAlarmReceiver.scheduleAlarmAsync(this,snoozeTime);
    }

    @Override
    public ActionNames getActions() {
        return new ActionNames("com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_ALARM",
                "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_DISMISS",
                "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_SNOOZE");
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return new ChannelInfo("prayer_time_notification_01",getString(R.string.reminder_channel_name),
                getString(R.string.reminder_channel_description));
    }

    @Override
    public Integer getSnoozeMinutes() {
        if(reminder==null){
            return super.getSnoozeMinutes();
        }
        return reminder.getSnooze();
    }

    @Override
    public boolean usesVibration() {
        if(reminder==null){
            return super.usesVibration();
        }
        return reminder.isVibrate();
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Reads the reminder synchronously on the work thread, so the getters see the stored row
        // before the base class acts on the intent. The load started in onCreate may not have
        // finished yet.
        storeReminder(this, AppDatabase.getDatabase(getApplicationContext()).getReminderDao().get());
        super.onHandleWork(intent);
    }

    public static void enqueueAction(Context context, String action){
        Intent intent = new Intent();
        intent.putExtra("action",action);

        // Job id 2 keeps this service apart from the sync service, which uses id 1. The requested
        // action travels in the "action" extra.
        JobIntentService.enqueueWork(context,PrayerTimesReminderService.class,2,intent);
    }

    /**
     * Returns the same entity it stores, so a caller can use the result directly.
     */
    public static ReminderEntity storeReminder(PrayerTimesReminderService service, ReminderEntity reminder){
        service.reminder = reminder;
        return reminder;
    }
 @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs on the main thread, so the database read is moved to the disk executor.
        // Until it finishes, the field may still be null.
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabase.getDatabase(getApplicationContext());
                ReminderEntity reminder = appDatabase.getReminderDao().get();
                storeReminder(PrayerTimesReminderService.this,reminder);
            }
        });
    }

}
