/*
 * Stateless static helpers used by screens and widgets. Each works only from its arguments and the
 * device clock, default time zone or locale, and none keeps state between calls.
 */
package app.qibla.helper;

import android.app.Activity;
import android.content.Context;

import com.valtavel.newqiblaapp2019.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers for screens, widgets and entities: activity liveness, day and minute arithmetic,
 * and prayer names.
 */
public class ActivityStateUtils {

    // Names of the prayers in PrayerTimeEntity order: fajr, sunrise, dhuhr, asr, maghrib, isha.
    public static final int[] prayerNameIds = {R.string.fajr, R.string.sunrise, R.string.dhuhr,
            R.string.asr, R.string.maghrib, R.string.isha};

    // Minutes since local midnight.
    public static int currentMinutes() {
        Calendar calendar = Calendar.getInstance();
        // 14:05 gives 845; the default time zone decides the hour.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    // A minute of the day as "HH:mm": 330 gives "05:30".
    public static String formatMinutes(int minutes) {
        // Minutes beyond one day still format: 1500 gives "25:00".
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
    }

    // A span of minutes as "h:mm" in the context's language: 75 gives "1:15".
    public static String formatRemaining(Context context, Integer minutes) {
        // Digits follow the context's locale, which may differ from the default locale that
        // formatMinutes uses.
        Locale locale = context.getResources().getConfiguration().locale;
        return String.format(locale, "%d:%02d", minutes / 60, minutes % 60);
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        // Both dates are read in the default time zone, so the answer depends on it; testing year
        // and day-of-year together keeps the same day of different years apart.
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }

    // Same elements in the same order.
    public static boolean areListsEqual(List<?> first, List<?> second) {
        // Goes through equalsSafe to List.equals, so two nulls are equal and null differs from an
        // empty list.
        return equalsSafe(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * An activity is active until it is destroyed (a finishing one, such as the splash screen that
     * moves on, still completes its work); any other context (application, service, receiver) is
     * active when present.
     */
    public static boolean isActive(Context context) {
        return context instanceof Activity ? !((Activity) context).isDestroyed() : context != null;
    }

    public static boolean isContextActive(Context context) {
        return isActive(context);
    }

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static float dpToPx(int dp, Context context) {
        // 16 dp at density 2.0 gives 32.0 px; no rounding is applied.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    // An asset file name as a label: "call_to_prayer.mp3" gives "Call to prayer".
    public static String toDisplayName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a leading dot, so ".mp3" stays ".mp3"; a name with no dot keeps its whole
        // text.
        String name = (dot > 0 ? fileName.substring(0, dot) : fileName).replace('_', ' ');
        // An empty name is returned as it is, which avoids calling charAt(0) on it.
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
