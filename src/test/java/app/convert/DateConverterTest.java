package app.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateConverterTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void lateEveningStaysOnItsLocalDayAndReadsBackAsThatDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(2024, Calendar.MARCH, 10, 23, 0);

        long days = DateConverter.toEpochDays(local.getTime());

        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(DateConverter.toDate(days));
        assertEquals(10, utc.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, utc.get(Calendar.HOUR_OF_DAY));
        assertNull(DateConverter.toDate(null));
        assertNull(DateConverter.toEpochDaysBoxed(null));
    }
}
