/*
 * Keeps an ongoing, low-importance status bar notification of today's prayer times in step with
 * the user's setting. When ActivityStateUtils reports active, updateNotificationIfEnabled
 * schedules the receiver's next alarm and then shows or cancels the notification according to the
 * preference. updateNotification loads the times on the disk executor. It then switches to the
 * main thread and either dismisses the notification or renders the first entry with the 4x1 widget
 * renderer and posts its views. Showing and cancelling share notification id 999, so each post
 * replaces the previous one.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesNotifUpdateReceiver;
import com.valtavel.newqiblaapp2019.widget.Widget4by1Renderer;

import app.prayer.PrayerTimesLoader;
import app.qibla.helper.ActivityStateUtils;

import androidx.core.app.NotificationCompat;

import java.util.List;

public class PrayerNotificationHelper {

	public static void displayRemoteViews(Context context, RemoteViews views) {
		PrayerNotificationHelper.showNotification(context, views);
	}

	public static void dismissNotification(Context context) {
		PrayerNotificationHelper.cancelNotification(context);
	}

	public static void updateNotificationIfEnabled(Context context) {
		if (ActivityStateUtils.isActive(context)) {
			PrayerTimesNotifUpdateReceiver.scheduleAlarm(context);

			final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// The setting defaults to enabled when it has never been saved.
			boolean notificationEnabled = sharedPreferences.getBoolean(context.getString(R.string.key_notification), true);

			if (notificationEnabled) {
				updateNotification(context);
			} else {
				cancelNotification(context);
			}
		}
	}

	/**
	 * creates a prayer time status bar notification
	 */
	public static void showNotification(Context context, RemoteViews views) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The same string serves as both the preference key and the channel id.
		String channelId = context.getString(R.string.key_notification);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Re-creating an existing channel does not reset the user's changes to it, so this can
			// run on every show.
			NotificationChannel channel = new NotificationChannel(channelId,
				context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(channel);
		}

		// Hides the renderer's icon view, since the notification shows its own small icon.
		views.setViewVisibility(R.id.icon, View.GONE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		builder.setSmallIcon(R.drawable.ic_logo);

		builder.setContent(views);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
		}
		// Ongoing, so the user cannot swipe the notification away. Only cancelNotification removes
		// it.
		builder.setOngoing(true);

		notificationManager.notify(999, builder.build());
	}

	/**
	 * hide prayer time notification
	 */
	public static void cancelNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(999);
	}

	public static void updateNotification(final Context context) {
		MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The disk read runs off the main thread. Building and posting the views happens
				// on the main thread executor.
				final List<PrayerTimesWithCityName> prayerTimesList = PrayerTimesLoader.loadTodayPrayerTimes(context);
				MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
					@Override
					public void run() {
						// An empty result removes the notification. The list itself must not be
						// null.
						if (prayerTimesList.size() == 0) {
							dismissNotification(context);
						} else {
							Widget4by1Renderer renderer = new Widget4by1Renderer(context);
							// Only the first entry of the list is rendered.
							renderer.setPrayerTimes(prayerTimesList.get(0));
							renderer.render();
							displayRemoteViews(context, renderer.getViews());
						}
					}
				});

			}
		});
	}
}
