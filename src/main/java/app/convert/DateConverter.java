package app.convert;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateConverter {

    public static Date toDate(Long timestamp) {
        // The value counts whole days; a day reads back as that day's local midnight.
        return timestamp == null ? null : new Date(timestamp * DateUtils.DAY_IN_MILLIS - TimeZone.getDefault().getOffset(timestamp * DateUtils.DAY_IN_MILLIS));
    }

    public static Long toEpochDaysBoxed(Date date) {
        return date == null ? null : toEpochDays(date);
    }

    public static long toEpochDays(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        TimeZone tz = cal.getTimeZone();
        // The offset in effect at the date is added so days break at local midnight. At +5 h, 23:00
        // local still counts as that local day.
        int offset = tz.getOffset(cal.getTimeInMillis());
        return (cal.getTimeInMillis() + offset) / DateUtils.DAY_IN_MILLIS;
    }

}
