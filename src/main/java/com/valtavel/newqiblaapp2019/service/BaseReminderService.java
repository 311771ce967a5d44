/*
 * Shared engine of the reminder services: a subclass supplies the texts, action names, channel and
 * re-arm rule, and this class runs them. Alarm, dismiss and snooze arrive as separate work items
 * carrying an "action" extra, each on the job's background thread. State that must outlive one
 * item, such as the ringtone player and the last text and actions, is therefore kept in static
 * fields. The wake lock taken by an alarm item is released only by a later dismiss or snooze.
 */
package com.valtavel.newqiblaapp2019.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.valtavel.newqiblaapp2019.R;

import app.ringtone.RingtonePlayer;
import app.util.WakeLockHelper;

/**
 * Handles the alarm, dismiss and snooze actions of one reminder (extra "action"). The alarm shows
 * the notification, plays the ringtone, vibrates and calls triggerAlarm; dismiss and snooze stop
 * them, and snooze re-arms through onTimeout.
 */
public abstract class BaseReminderService extends JobIntentService {

    /**
     * Static, so a dismiss or snooze handled by a later job stops the sound of the alarm job.
     */
    public static RingtonePlayer player;
    /**
     * Text and actions of the last alarm, shown by AlarmAlert.
     */
    public static NotificationText alertText;
    /**
     * Set together with alertText at each alarm; AlarmAlert's buttons need it to know which
     * broadcasts to send.
     */
    public static ActionNames alertActions;

    /**
     * Used only as the log tag.
     */
    public final String name;

    public BaseReminderService(String name) {
        this.name = name;
    }

    @Override
    public void onHandleWork(Intent intent) {
        // An intent without the extra, or with an action none of the three names match, runs no
        // branch and does nothing.
        String action = intent.getStringExtra("action");
        ActionNames actions = getActions();
        Log.v(name, "action: " + action);
        if (actions.alarm.equals(action)) {
            // Held from here until stopAlarm, so the device stays awake while the ringtone plays.
            WakeLockHelper.acquireWakeLock(this);
            // Stored before the notification and sound start, so that AlarmAlert, once opened,
            // shows this alarm's text and not an older one.
            alertText = getContent();
            alertActions = actions;
            showNotification(alertText, actions);
            playRingtone();
            // Pattern values alternate pause and buzz in milliseconds: no delay, then buzz 1000,
            // pause 1000, buzz 1000, pause 1000, buzz 1000, which makes three one-second pulses;
            // the repeat index -1 plays the pattern once.
            if (usesVibration()) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 1000, 1000, 1000, 1000, 1000}, -1);
            }
            triggerAlarm();
            // Arms the next regular alarm; a snooze replaces it.
            onTimeout(null);
        } else if (actions.dismiss.equals(action) || actions.snooze.equals(action)) {
            // Both actions first silence the current alarm; snooze then arms a new one instead of
            // leaving the reminder off.
            stopAlarm();
            if (actions.snooze.equals(action)) {
                onTimeout(getSnoozeMinutes());
            }
        }
    }

    public void showNotification(NotificationText content, ActionNames actions) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        ChannelInfo channel = getChannelInfo();
        // Channels exist only from Android 8; creating one whose id already exists does not make a
        // second channel, so this can run at every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel.id, channel.name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channel.description);
            // The ringtone is played by the player, not by the channel.
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
        }
        // Swiping the notification away sends dismiss, just as the first button does, so the sound
        // and vibration stop either way.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel.id)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(content.title)
                .setContentText(content.text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setDeleteIntent(getBroadcast(this, actions.dismiss))
                .addAction(0, getString(R.string.alarm_dismiss), getBroadcast(this, actions.dismiss))
                .addAction(0, getString(R.string.alarm_snooze), getBroadcast(this, actions.snooze));
        // The id is the same for every alarm of one subclass, so a new alarm replaces the previous
        // notification and stopAlarm can cancel it.
        manager.notify(getNotificationId(), builder.build());
    }

    /**
     * The alarm receivers route these broadcasts back to the service.
     */
    public static PendingIntent getBroadcast(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // Request code 0 is shared by all actions, yet each action still gets its own
        // PendingIntent because intents with different actions don't match; FLAG_UPDATE_CURRENT
        // reuses an existing one for the same action.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public int getNotificationId() {
        // Derived from the alarm action string, so each subclass with its own alarm action gets
        // its own notification id.
        return getActions().alarm.hashCode();
    }

    public void playRingtone() {
        String uri = getRingtoneUri();
        // Locked on the class because player is static, and the alarm and stop paths may run in
        // different service instances.
        synchronized (BaseReminderService.class) {
            if (player != null) {
                // An alarm still sounding is closed before the new one starts, so two ringtones
                // never overlap.
                player.close();
            }
            // The volume is a percent scaled to the range 0 to 1: the default of 80 becomes 0.8f.
            player = new RingtonePlayer(getVolumePercent() / 100f);
            try {
                // The "default" entry of the ringtone list has no Uri.
                player.play(getApplicationContext(), uri == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) : Uri.parse(uri));
            } catch (Exception e) {
                // A failed play is logged and swallowed, so the notification and vibration still
                // go ahead.
                Log.e(name, "play failed", e);
            }
        }
    }

    public void stopAlarm() {
        synchronized (BaseReminderService.class) {
            if (player != null) {
                // Set to null so that a second dismiss, or a snooze after a dismiss, finds nothing
                // left to close.
                player.close();
                player = null;
            }
        }
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId());
        // Pairs with the acquire in the alarm branch of onHandleWork.
        WakeLockHelper.releaseWakeLock();
    }

    // Defaults match ReminderFragment.createDefaultReminder.
    public String getRingtoneUri() {
        // Never null here; playRingtone also accepts null from an override and then plays the
        // system default ringtone.
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString();
    }

    public int getVolumePercent() {
        return 80;
    }

    /**
     * Boxed because the value feeds onTimeout, whose Integer parameter also has to carry null.
     */
    public Integer getSnoozeMinutes() {
        return 15;
    }

    public boolean usesVibration() {
        return true;
    }

    /**
     * Hook that runs after the sound and vibration have started and before onTimeout re-arms; it
     * is empty by default.
     */
    public void triggerAlarm() {
    }

    /**
     * Called on the work thread at each alarm, so reading the database here doesn't block the UI.
     */
    public abstract NotificationText getContent();

    /**
     * Called for every work item and for the notification id, so it must return the same three
     * strings each time: broadcasts, branches and ids are all matched by them.
     */
    public abstract ActionNames getActions();

    public abstract ChannelInfo getChannelInfo();

    /**
     * Re-arms the alarm: after snoozeTime minutes, or at the next regular time when null.
     */
    public abstract void onTimeout(Integer snoozeTime);

    /**
     * The constructor takes the text first and the title second, the reverse of the order in which
     * the notification shows them.
     */
    public static class NotificationText {
        public final String text;
        public final String title;

        public NotificationText(String text, String title) {
            this.text = text;
            this.title = title;
        }
    }

    /**
     * The three strings must differ from each other; if dismiss equalled alarm, onHandleWork would
     * take the alarm branch for a stop.
     */
    public static class ActionNames {
        public final String alarm;
        public final String dismiss;
        public final String snooze;

        public ActionNames(String alarm, String dismiss, String snooze) {
            this.alarm = alarm;
            this.dismiss = dismiss;
            this.snooze = snooze;
        }
    }

    /**
     * NotificationCompat ignores the channel id on versions before Android 8, where no channel is
     * created.
     */
    public static class ChannelInfo {
        public final String id;
        public final String name;
        public final String description;

        public ChannelInfo(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
    }
}
