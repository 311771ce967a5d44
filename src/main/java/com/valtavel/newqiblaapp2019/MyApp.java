/*
 * Sets up process-wide state when the app process starts: a static handle to the application and a
 * shared AppExecutors, runtime broadcast receivers for the app's own alarm and notification
 * actions, the default font, and several analytics, push and attribution SDKs. In onCreate the
 * order of steps matters. The instance and executor are set first so that later code can reach
 * them. OneSignal is initialised before its push token is read and handed to Adjust. Adjust is
 * configured before the lifecycle callbacks that forward activity resume and pause to it are
 * registered. The saved language is applied at startup and again on each configuration change.
 */
package com.valtavel.newqiblaapp2019;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.valtavel.newqiblaapp2019.receiver.IslamicCalendarAlarmReceiver;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesNotifUpdateReceiver;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;
import com.valtavel.newqiblaapp2019.receiver.ServerSyncAlarmReceiver;
import com.flurry.android.FlurryAgent;
import com.kochava.base.Tracker;
import com.onesignal.OneSignal;

import app.ads.config.remote.RemoteConfigLoader;
import app.ads.push.PushReminder;
import app.ads.push.PushReminderKeys;
import app.base.AppExecutors;
import app.util.LocaleUtils;
import app.qibla.helper.RemoteConfigDefaults;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApp extends Application {
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    public static MyApp instance;
    public static AppExecutors helper;

    /**
     * Creates the executors on demand if asked for before onCreate has run. onCreate then assigns
     * a fresh AppExecutors, so a caller from before that point holds a different instance than
     * later callers.
     */
    public static AppExecutors getHelper() {
        if (helper == null) {
            helper = new AppExecutors();
        }
        return helper;
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files at the earliest hook, before onCreate and before any
        // code from those files can run.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LocaleUtils.applySavedLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        helper = new AppExecutors();

        // The receivers are registered at runtime only on API 26 (O) and above; on older versions
        // this block registers nothing. They are tied to the application context, so they can stay
        // registered for the life of the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerActionReceiver(new ServerSyncAlarmReceiver(),
                    "com.valtavel.newqiblaapp2019.INTENT_SERVER_SYNC");

            registerActionReceiver(new IslamicCalendarAlarmReceiver(),
                    "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_ALARM",
                    "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_DISMISS",
                    "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_SNOOZE"
            );

            registerActionReceiver(new PrayerTimesReminderAlarmReceiver(),
                    "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_ALARM",
                    "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_DISMISS",
                    "com.valtavel.newqiblaapp2019.INTENT_PRAYER_TIMES_SNOOZE"
            );

            registerActionReceiver(new PrayerTimesNotifUpdateReceiver(),
                    "com.valtavel.newqiblaapp2019.INTENT_NOTIF_ALARM"
            );



        }

        // Sets the default font for every view Calligraphy inflates; the fontPath attribute lets a
        // layout name a different font for a single view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Graphik-Light.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );


        FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder();
        flurryBuilder.build(this, getString(R.string.flurry_key));



        OneSignal.Builder builder = OneSignal.startInit(this);
        // Shows pushes as system notifications even while the app is in the foreground, and drops
        // the push subscription while the user has notifications turned off.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        final Tracker.Configuration configuration = new Tracker.Configuration(getApplicationContext())
                .setAppGuid(getString(R.string.kochava_id))
                .setLogLevel(3);

        Tracker.configure(configuration);



        LocaleUtils.applySavedLanguage(this);

        PushReminder.Builder pushBuilder = new PushReminder.Builder(this);
        pushBuilder.setKeys(new PushReminderKeys(
                "open_me_enabled",
                "open_me_days",
                "open_me_title",
                "open_me_ticker",
                "open_me_content"));
        pushBuilder.setImage(R.drawable.push_you_might_like);

        pushBuilder.setSmallIcon(android.R.drawable.btn_star_big_off);
        pushBuilder.start();


        // Remote config with local defaults
        RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader(RemoteConfigDefaults.getDefaults());
        remoteConfigLoader.fetch();


        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        long appSecret = 0L;
        long secretId = 0L;
        long info1 = 0L;
        long info2 = 0L;
        long info3 = 0L;
        config.setAppSecret(appSecret, secretId, info1, info2, info3);

        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // The token is read right after OneSignal.init above, and Adjust receives whatever value
        // it holds at this moment, since nothing here passes a later token.
        String registrationId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getPushToken();
        Adjust.setPushToken(registrationId, this);
    }

    /**
     * Forwards only the resumed and paused events to Adjust; the other lifecycle events are left
     * empty.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public AdjustLifecycleCallbacks() {}

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }


    /**
     * All given actions share one filter, so the receiver gets each of them. The registration is
     * tied to the application context. The receiver is not exported: only this app's own
     * broadcasts (its alarms and notification actions) reach it; before API 33, through a
     * permission that only this app holds.
     */
    public final void registerActionReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // With a null scheduler, onReceive runs on the main thread.
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
}
