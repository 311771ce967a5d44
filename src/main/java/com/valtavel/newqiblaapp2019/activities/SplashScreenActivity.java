/*
 * Launch screen that does all its work in one onCreate pass. It goes fullscreen, starts the ad
 * libraries and runs start-up tasks for reminders, server sync and the prayer notification. Only
 * after every start-up call has been made does it build and show an interstitial ad flow whose
 * next screen is SplashScreen2Activity.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.fragments.ReminderFragment;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;
import com.google.android.gms.ads.MobileAds;

import ads.core.AdFlowBuilder;
import ads.impl.InterstitialAdItem;
import ads.init.AdsInitializer;

import app.qibla.helper.AnalyticsEvents;
import app.util.PrayerNotificationHelper;

public class SplashScreenActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects it
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        // ADM library initialization
        AdsInitializer.init(this);
        String admobAppId = this.getString(R.string.admob_app_id);
        // MobileAds is initialized only when the string resource holds an app id; an empty
        // resource skips this step.
        if (!TextUtils.isEmpty(admobAppId)) {
            MobileAds.initialize(this, admobAppId);
        }
        ReminderFragment.insertDefaultReminder(this);
        ServerSyncService.enqueueDefaultUpdate(this);
        PrayerNotificationHelper.updateNotificationIfEnabled(this);

        AdFlowBuilder flowBuilder = new AdFlowBuilder(this);
        InterstitialAdItem interstitialAdItem = new InterstitialAdItem("interstitial_splash_enabled");
        interstitialAdItem.setUnitId("interstitial_splash_1_unit_id");
        flowBuilder.addItem(interstitialAdItem);
        flowBuilder.onShown((adapter, value, items) -> {
            AnalyticsEvents.trackInterstitialAd();
        });
        flowBuilder.setNextActivity(SplashScreen2Activity.class);
        // build() followed by show() starts the flow at once; its single interstitial item is
        // keyed by the splash strings above.
        flowBuilder.build().show();
    }


}
