/*
 * Second splash screen: a two-page tutorial built on AdmTutorialActivity. This class fills in the
 * base class's hooks for a native ad, a banner ad, the pages, the start-button style and the ad
 * flow. Each ad item is given a string key and a unit key, and each display is reported to
 * AnalyticsEvents. The flow holds one interstitial item and names MainActivity as the next screen.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.widget.LinearLayout;

import com.admanager.core.tutorial.AdmTutorialActivity;
import com.valtavel.newqiblaapp2019.R;

import ads.core.AdFlowBuilder;
import ads.core.style.TutorialStyleBuilder;
import ads.impl.BannerAdItem;
import ads.impl.InterstitialAdItem;
import ads.impl.NativeAdItem;

import app.qibla.helper.AnalyticsEvents;

public class SplashScreen2Activity extends AdmTutorialActivity {
    @Override
    public void addNativeAd(LinearLayout adContainer) {
        // Extra-large native ad. Its onShown callback only records the impression with
        // AnalyticsEvents and ignores the adapter argument.
        new NativeAdItem(this, adContainer, "native_tutorialnative_enabled").onShown((adapter) ->
                AnalyticsEvents.trackNativeAd()).setSize(NativeAdItem.Size.NATIVE_XL).setUnitId("native_tutorialnative_unit_id");
    }

    @Override
    public void addBannerAd(LinearLayout adContainer) {
        new BannerAdItem(this, adContainer, "banner_top_enabled").onShown((adapter) ->
                AnalyticsEvents.trackBannerAd()
        ).setUnitId("banner_top_unit_id");
    }

    @Override
    public void addPages() {
        // Pages appear in the order they are added, so text 1 with image 1 comes first.
        addPage(R.string.splash_tutorial_text_1, R.drawable.splash_tutorial_1);
        addPage(R.string.splash_tutorial_text_2, R.drawable.splash_tutorial_2);
    }

    @Override
    public TutorialStyleBuilder createStyle() {
        TutorialStyleBuilder builder = new TutorialStyleBuilder(this);
        builder.setIconRes(R.drawable.ic_play);
        // The same accent color is used for the tint and for the background.
        builder.setTintColor(R.color.colorStrongAccent);
        builder.setTitleRes(R.string.txt_start);
        builder.setBackgroundColor(R.color.colorStrongAccent);
        return builder;
    }

    @Override
    public AdFlowBuilder createFlow() {
        AdFlowBuilder builder = new AdFlowBuilder(this);
        InterstitialAdItem interstitialAdItem = new InterstitialAdItem("interstitial_tutorial_enabled");
        interstitialAdItem.setUnitId("interstitial_tutorial_1_unit_id");
        builder.addItem(interstitialAdItem);
        // Counts each interstitial display; none of the callback's arguments are used.
        builder.onShown((adapter, value, items) -> {
            AnalyticsEvents.trackInterstitialAd();
        });
        builder.setNextActivity(MainActivity.class);
        return builder;
    }

}
