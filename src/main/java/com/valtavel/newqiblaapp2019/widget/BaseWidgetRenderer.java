/*
 * Builds the RemoteViews for one widget instance from a layout resource and fills it from a
 * PrayerTimesWithCityName. Callers create a renderer, call setPrayerTimes, then call render, and
 * finally pass getViews to AppWidgetManager. Each subclass implements render as a sequence of the
 * update methods here. Every update method writes views by id, so a renderer's layout needs the
 * ids its steps write. Strings that depend on language are looked up through the context returned
 * by LocaleUtils.applySavedLanguage.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.activities.SplashScreenActivity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import app.util.LocaleUtils;
import app.qibla.helper.ActivityStateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Renderer for widget. Provides common render/update functions
 */
public abstract class BaseWidgetRenderer {
    public final Context context;
    public final RemoteViews views;
    /**
     * Set by setPrayerTimes. Every update method except updateTime and updateDate dereferences it,
     * so it must be set before render.
     */
    public PrayerTimesWithCityName prayerTimes;

    /**
     * These six arrays are parallel, in the order fajr, sunrise, dhuhr, asr, maghrib, isha, as
     * PrayerTimeEntity.allPrayerTimesMin and currentPrayerTimeOrder.
     * updatePrayerList and updatePrayerTimes index all of them with the same i.
     */
    public final int[] timeViewIds = new int[]{
            R.id.alarm_time_fajr,
            R.id.alarm_time_sunrise,
            R.id.alarm_time_dhuhr,
            R.id.alarm_time_asr,
            R.id.alarm_time_maghrib,
            R.id.alarm_time_isha,
    };
    public final int[] nameViewIds = new int[]{
            R.id.alarm_name_fajr,
            R.id.alarm_name_sunrise,
            R.id.alarm_name_dhuhr,
            R.id.alarm_name_asr,
            R.id.alarm_name_maghrib,
            R.id.alarm_name_isha,
    };
    public final int[] iconViewIds = new int[]{
            R.id.alarm_icon_fajr,
            R.id.alarm_icon_sunrise,
            R.id.alarm_icon_dhuhr,
            R.id.alarm_icon_asr,
            R.id.alarm_icon_maghrib,
            R.id.alarm_icon_isha,
    };
    /**
     * activeIconResIds[i] is shown on the highlighted row and inactiveIconResIds[i] on all the
     * others.
     */
    public final int[] activeIconResIds = new int[]{
            R.drawable.ic_fajr,
            R.drawable.ic_sunrise,
            R.drawable.ic_dhuhr,
            R.drawable.ic_asr,
            R.drawable.ic_maghrib,
            R.drawable.ic_isha,
    };
    public final int[] inactiveIconResIds = new int[]{
            R.drawable.ic_fajr_dark,
            R.drawable.ic_sunrise_dark,
            R.drawable.ic_dhuhr_dark,
            R.drawable.ic_asr_dark,
            R.drawable.ic_maghrib_dark,
            R.drawable.ic_isha_dark,
    };
    public final int[] rowViewIds = new int[]{
        R.id.row_fajr,
        R.id.row_sunrise,
        R.id.row_dhuhr,
        R.id.row_asr,
        R.id.row_maghrib,
        R.id.row_isha,
    };

    public static PendingIntent createClickIntent(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // Uses request code 0 and no flags, so every widget and the message layout share one
        // PendingIntent that opens SplashScreenActivity.
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    public BaseWidgetRenderer(Context context, int layoutResId) {
        this.context = context;
        this.views = new RemoteViews(context.getPackageName(), layoutResId);
        // A tap on the view with id root opens the app. The message layout in WidgetUpdateService
        // sets the same click.
        this.views.setOnClickPendingIntent(R.id.root, createClickIntent(context));
    }


    /**
     * @return the remote views for the widget
     */
    public RemoteViews getViews() {
        // Returns the single RemoteViews that every update method writes into, so call it after
        // render.
        return views;
    }

    // city name
    public void updateCityName() {
        views.setTextViewText(R.id.city_name, prayerTimes.getCityName());
    }

    //   current time

        public void updateTime() {
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // HH:mm gives a 24-hour clock, for example 14:05. The text only changes when the
            // widget is rebuilt, which the minute alarm triggers.
            views.setTextViewText(R.id.time_clock, formatter.format(date));
        }
    //    current prayer name
        public void updateCurrentPrayer() {
            Context localizedContext = LocaleUtils.applySavedLanguage(context);
            // order must be a valid index into ActivityStateUtils.prayerNameIds, or the lookup
            // throws ArrayIndexOutOfBoundsException.
            int order = prayerTimes.getTimes().currentPrayerTimeOrder();
            // The order is used directly as an index into ActivityStateUtils.prayerNameIds.
            views.setTextViewText(R.id.next_prayer_name, localizedContext.getString(ActivityStateUtils.prayerNameIds[order]));
        }
    //     date
        public void updateDate() {
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());
            // EEE MMM dd gives the abbreviated weekday and month names in the default locale,
            // followed by a two-digit day of month.
            views.setTextViewText(R.id.date_today, formatter.format(date));
        }
        public void updateNextPrayer() {
            // Writes the same view as updateNextFajrMaghrib, so whichever of the two runs later
            // decides the text.
            String nextPrayer = prayerTimes.getTimes().nextPrayerTime();
            views.setTextViewText(R.id.next_prayer_time, nextPrayer);
        }
        public void updateNextFajrMaghrib() {
            String nextFajrMaghrib = prayerTimes.getTimes().nextFajrMaghribTime();
            views.setTextViewText(R.id.next_prayer_time, nextFajrMaghrib);
        }

        public void updatePrayerList() {
        int activeBg = ContextCompat.getColor(context, R.color.widgetRowActiveBackground);
        int inactiveTextColor = ContextCompat.getColor(context, R.color.widget_prayer_time);
        int activeTextColor = ContextCompat.getColor(context, R.color.widgetRowActiveText);
            // currentPrayerTimeOrder(true) may return null. In that case no row matches, and all
            // six rows get the transparent background, the inactive colours and the dark icons.
            Integer activeRowOrdinal = prayerTimes.getTimes().currentPrayerTimeOrder(true);
// highlight the row of the current prayer
        for (int i = 0; i < rowViewIds.length; i++) {
                // Every row is written on each call, so the row highlighted last time is reset.
                // For example, with activeRowOrdinal 2 the dhuhr row gets activeBg,
                // activeTextColor and ic_dhuhr, and the other five rows get the inactive values.
                views.setInt(rowViewIds[i], "setBackgroundColor",activeRowOrdinal!=null&&i==activeRowOrdinal ? activeBg : android.graphics.Color.TRANSPARENT);
                views.setInt(nameViewIds[i], "setTextColor",activeRowOrdinal!=null&&i==activeRowOrdinal ? activeTextColor : inactiveTextColor);
                views.setInt(timeViewIds[i], "setTextColor",activeRowOrdinal!=null&&i==activeRowOrdinal ? activeTextColor : inactiveTextColor);
                views.setImageViewResource(iconViewIds[i],activeRowOrdinal!=null&&i==activeRowOrdinal ? activeIconResIds[i] : inactiveIconResIds[i]);

            }
    }

    public void updateSahoor() {
        Context localizedContext = LocaleUtils.applySavedLanguage(context);
        boolean waitingSahoor = prayerTimes.getTimes().waitingSahoor();
        // Shows the suhoor label while waitingSahoor is true, otherwise the iftar label. It writes
        // the same view as updateCurrentPrayer.
        views.setTextViewText(R.id.next_prayer_name, localizedContext.getString(waitingSahoor ? R.string.time_suhoor : R.string.menu_fajr));
    }

    // these two methods show the time remaining until the next prayer
    // in the widget's remaining time text
    public void updateRemainingTime() {
        Context localizedContext = LocaleUtils.applySavedLanguage(context);
        // formatRemaining turns the minute count into text. The label view is set on every call,
        // so it follows the saved language.
        int remainingMinutes = prayerTimes.getTimes().nextPrayerRemainingMinutes();
        String timeField = ActivityStateUtils.formatRemaining(localizedContext, remainingMinutes);
        views.setTextViewText(R.id.time_until_alarm, timeField);
        views.setTextViewText(R.id.time_until_alarm_label, localizedContext.getString(R.string.time_until));
    }
    public void updateFajrMaghribRemaining() {
        Context localizedContext = LocaleUtils.applySavedLanguage(context);
        // Writes the same two views as updateRemainingTime but takes its count from
        // fajrMaghribRemainingMinutes. If a renderer called both, the later call would decide the
        // text.
        int remainingMinutes = prayerTimes.getTimes().fajrMaghribRemainingMinutes();
        String timeField = ActivityStateUtils.formatRemaining(localizedContext, remainingMinutes);
        views.setTextViewText(R.id.time_until_alarm, timeField);
        views.setTextViewText(R.id.time_until_alarm_label, localizedContext.getString(R.string.time_until));
    }

    public void updatePrayerTimes() {
        // times must hold at least six entries in the row order above, because i runs over all six
        // rows. Entry i fills timeViewIds[i], and the matching name comes from prayerNameIds[i].
        int[] times = prayerTimes.getTimes().allPrayerTimesMin();
        Context localizedContext = LocaleUtils.applySavedLanguage(context);
        // formatted  the prayer times
        for (int i = 0; i < timeViewIds.length; i++) {
            views.setTextViewText(timeViewIds[i], ActivityStateUtils.formatMinutes(times[i]));
            views.setTextViewText(nameViewIds[i], localizedContext.getString(ActivityStateUtils.prayerNameIds[i]));
        }
    }

    public void setPrayerTimes(PrayerTimesWithCityName prayerTimes) {
        // Only stores the reference. Nothing is redrawn until render is called again.
        this.prayerTimes = prayerTimes;
    }

    /**
     * Implementations call the update methods their layout needs. Where two steps write the same
     * view, the later one decides its text.
     */
    public abstract void render();
}
