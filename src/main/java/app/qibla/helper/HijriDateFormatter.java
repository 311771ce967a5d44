/*
 * Formats a Date as an Umm al-Qura Hijri date, either as day, month name and year or as day and
 * month name. The month name comes from the calendar's name-to-index map in the default locale, or
 * in English if that lookup throws. findKeyByValue turns the month index back into its name.
 */
package app.qibla.helper;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class HijriDateFormatter {

    public static String formatFullDate(Date date) {
        Locale formatLocale = Locale.getDefault();
        UmmalquraCalendar calendar = new UmmalquraCalendar();
        calendar.setTime(date);
        int year = calendar.get(UmmalquraCalendar.YEAR);
        // MONTH is the same index that the display-name map uses as its values, so the two can be
        // matched directly.
        int month = calendar.get(UmmalquraCalendar.MONTH);
        int day = calendar.get(UmmalquraCalendar.DAY_OF_MONTH);

        Map<String, Integer> monthMap;
        try {
            // getDisplayNames maps each month name to its index, which is why the name must be
            // found by a reverse lookup.
            monthMap = calendar.getDisplayNames(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, formatLocale);
        } catch (Exception e) {
            monthMap = calendar.getDisplayNames(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, Locale.ENGLISH);
        }

        // If no name matches, this is null and the formatted text shows the word null in its
        // place.
        String monthString = findKeyByValue(monthMap, month);

        // The default locale also decides the digits that %d prints, so day and year follow the
        // device's number format.
        return String.format(formatLocale, "%d %s %d", day, monthString, year);
    }

    public static String formatDayMonth(Date date) {
        Locale formatLocale = Locale.getDefault();
        UmmalquraCalendar calendar = new UmmalquraCalendar();
        calendar.setTime(date);
        int month = calendar.get(UmmalquraCalendar.MONTH);
        int day = calendar.get(UmmalquraCalendar.DAY_OF_MONTH);

        Map<String, Integer> monthMap;
        try {
            monthMap = calendar.getDisplayNames(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, formatLocale);
        } catch (Exception e) {
            monthMap = calendar.getDisplayNames(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, Locale.ENGLISH);
        }

        String monthString = findKeyByValue(monthMap, month);

        return String.format(formatLocale, "%d %s", day, monthString);
    }

    /**
     * Scans entries in the map's own order and returns the first key whose value matches, or null.
     * This is a linear search, so with duplicate values the result depends on iteration order.
     */
    public static <T, E> T findKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (equalsSafe(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static boolean equalsSafe(Object obj1, Object obj2) {
        // objects equal if they are both null or equal
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }
}
