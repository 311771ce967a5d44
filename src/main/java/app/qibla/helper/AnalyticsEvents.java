/*
 * Gives named app actions (ad impressions, home popup click, rate, share, prayer settings change)
 * each a fixed event token and reports them to Adjust through one shared sender.
 */
package app.qibla.helper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AnalyticsEvents {

    public static void trackBannerAd() {
        trackEvent("b50iam");
    }

    public static void trackInterstitialAd() {
        trackEvent("q2sihp");
    }

    /**
     * The token is sent as it stands, and the method name says nothing about which action it
     * marks.
     */
    public static void trackEventThree() {
        trackEvent("4locv4");
    }

    public static void trackNativeAd() {
        trackEvent("769b1c");
    }

    public static void trackHomePopupClick() {
        trackEvent("3nkjeo");
    }

    public static void trackRateClick() {
        trackEvent("jfnjn8");
    }

    public static void trackShareClick() {
        trackEvent("hqnx1l");
    }

    public static void trackPrayerSettingsChanged() {
        trackEvent("wvsc9u");
    }

    /**
     * The token goes to Adjust unchanged; each helper above differs only in the fixed token
     * it passes.
     */
    public static void trackEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

}
