package app.qibla.helper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Thin wrappers that each send one fixed Adjust event token through trackEvent.
 */
public class AnalyticsEvents {

    public static void trackEventOne() {
        trackEvent("b50iam");
    }

    public static void trackEventTwo() {
        trackEvent("q2sihp");
    }

    public static void trackEventThree() {
        trackEvent("4locv4");
    }

    public static void trackEventFour() {
        trackEvent("769b1c");
    }

    public static void trackEventFive() {
        trackEvent("3nkjeo");
    }

    public static void trackEventSix() {
        trackEvent("jfnjn8");
    }

    public static void trackEventSeven() {
        trackEvent("hqnx1l");
    }

    public static void trackEventEight() {
        trackEvent("wvsc9u");
    }

    /**
     * The token goes to Adjust unchanged; every trackEventX helper differs only in the fixed token
     * it passes.
     */
    public static void trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

}
