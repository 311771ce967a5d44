// Stand-in for the maker's "open me" reminder library (not served): when the enabled key is true, one local notification after the configured days; otherwise nothing.
package app.ads.push;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.TimeUnit;

import app.ads.config.remote.RemoteConfigLoader;

public class PushReminder {

    public static class Builder {
        private final Context context;
        private PushReminderKeys keys;
        private int image, smallIcon;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setKeys(PushReminderKeys keys) {
            this.keys = keys;
            return this;
        }

        public Builder setImage(int image) {
            this.image = image;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /** Schedules the reminder (in this process) only while the enabled key is true. */
        public void start() {
            if (!RemoteConfigLoader.getBoolean(keys.enabledKey) || Build.VERSION.SDK_INT < 24) {
                return;
            }
            long at = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(RemoteConfigLoader.getLong(keys.daysKey));
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.set(AlarmManager.RTC, at, "open_me", this::notifyNow, new Handler(Looper.getMainLooper()));
        }

        private void notifyNow() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("open_me", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent open = PendingIntent.getActivity(context, 0,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            manager.notify(1, new NotificationCompat.Builder(context, "open_me")
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), image))
                    .setContentTitle(RemoteConfigLoader.getString(keys.titleKey))
                    .setTicker(RemoteConfigLoader.getString(keys.tickerKey))
                    .setContentText(RemoteConfigLoader.getString(keys.contentKey))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
