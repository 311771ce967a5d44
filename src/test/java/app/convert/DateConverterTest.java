/*
 * Checks that DateConverter turns a Date into the count of days since 1970-01-01 of its local
 * calendar day, not its UTC day, and turns a count back into that day's local midnight; null
 * passes through both directions.
 */
package app.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateConverterTest {
    /**
     * The default zone is global to the JVM, so the zone each test sets is undone after it.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void lateEveningStaysOnItsLocalDayAndReadsBackAsThatDay() {
        // East of UTC (Karachi) and west of it (Toronto), where UTC midnight is the evening before.
        for (String zone : new String[]{"Asia/Karachi", "America/Toronto"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            Calendar local = Calendar.getInstance();
            // clear() zeroes the seconds and milliseconds, so the instant is exactly 22:00:00.000.
            local.clear();
            local.set(2024, Calendar.DECEMBER, 10, 22, 0);

            // In Toronto in December, 22:00 on the 10th is 03:00 UTC on the 11th, so counting by
            // UTC would land a day late; in Karachi, a count read back as UTC midnight would show
            // 05:00, which the hour check rejects.
            long days = DateConverter.toEpochDays(local.getTime());

            local.setTime(DateConverter.toDate(days));
            assertEquals(zone, 10, local.get(Calendar.DAY_OF_MONTH));
            assertEquals(zone, 0, local.get(Calendar.HOUR_OF_DAY));
        }
        assertNull(DateConverter.toDate(null));
        assertNull(DateConverter.toEpochDaysBoxed(null));
    }

    @Test
    public void midnightsOnEitherSideOfAClockChangeKeepTheirOwnDay() {
        // Toronto keeps summer time in June and not in December; whatever today is, one lies across a change.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        for (int month : new int[]{Calendar.JUNE, Calendar.DECEMBER}) {
            Calendar local = Calendar.getInstance();
            local.clear();
            local.set(2026, month, 16);
            Date midnight = local.getTime();

            long days = DateConverter.toEpochDays(midnight);

            // Calendar months start at 0, so JUNE (5) becomes LocalDate month 6; local midnight is
            // 04:00 UTC in June and 05:00 UTC in December, and both must still count as the 16th.
            assertEquals(LocalDate.of(2026, month + 1, 16).toEpochDay(), days);
            assertEquals(midnight, DateConverter.toDate(days));
        }
    }
}
