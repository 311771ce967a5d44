/*
 * Loads the selected cities and today's prayer times from the Room database. loadCities passes the
 * city DAO to loadFromDao, which reads the selected rows on the app's network IO executor and
 * hands them to the callback on that same background thread. loadTodayPrayerTimes instead runs on
 * the caller's thread. It reads three days of rows and returns today's row for each city, filled
 * in with the neighbouring days' Fajr and Isha minutes.
 */
package app.prayer;

import android.content.Context;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.SelectableEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import app.dao.SelectableDao;
import app.qibla.helper.ActivityStateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrayerTimesLoader {

    public static void loadCities(Context context, ListCallback<CityEntity> callback) {
        loadFromDao(AppDatabase.getDatabase(context).getCityDao(), callback);
    }

    public static <E extends SelectableEntity, D extends SelectableDao<E>> void loadFromDao(D dao, final ListCallback<E> callback) {
        MyApp.getHelper().getNetworkIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<E> list = dao.getSelected();
                // onLoaded is invoked on the executor thread, not the main thread, so any UI work
                // has to be posted by the callback itself.
                callback.onLoaded(list);
            }
        });
    }

    public static List<PrayerTimesWithCityName> loadTodayPrayerTimes(Context context) {
        Date tomorrowDate, yesterdayDate, todayDate;
        Calendar calendar = Calendar.getInstance();
        todayDate = calendar.getTime();

        calendar.add(Calendar.DATE, 1);
        tomorrowDate = calendar.getTime();

        // The calendar already stands one day ahead, so subtracting 2 lands on yesterday: for day
        // D it moves D, D+1, then D-1, each at the current time of day.
        calendar.add(Calendar.DATE, -2);
        yesterdayDate = calendar.getTime();

        List<PrayerTimesWithCityName> todayPrayerTimes = new ArrayList<>();

        List<PrayerTimesWithCityName> all3DaysTimes = AppDatabase.getDatabase(context).getPrayerTimeDao().getBetween(yesterdayDate, tomorrowDate, null);

        for (PrayerTimesWithCityName times : all3DaysTimes) {
            if (ActivityStateUtils.isSameDay(times.getTimes().getDate(), todayDate)) {
                PrayerTimesWithCityName todayTimes = null;
                Integer nextDayFajrMin = null;
                Integer prefDayIshaMin = null;
                // For each row dated today, every row is scanned again for the same city id.
                // Yesterday's Isha and tomorrow's Fajr are kept, and the last matching row for
                // today becomes todayTimes; a missing neighbouring day leaves its value null.
                for (PrayerTimesWithCityName cityTimes : all3DaysTimes) {
                    if (cityTimes.getTimes().getCityId().equals(times.getTimes().getCityId())) {
                        if (ActivityStateUtils.isSameDay(cityTimes.getTimes().getDate(), yesterdayDate)) {
                            prefDayIshaMin = cityTimes.getTimes().getIshaMin();
                        } else if (ActivityStateUtils.isSameDay(cityTimes.getTimes().getDate(), tomorrowDate)) {
                            nextDayFajrMin = cityTimes.getTimes().getFajrMin();
                        } else if (ActivityStateUtils.isSameDay(cityTimes.getTimes().getDate(), todayDate)) {
                            todayTimes = cityTimes;
                        }
                    }
                }
                if (todayTimes != null) {
                    todayTimes.getTimes().setNextDayFajrMin(nextDayFajrMin);
                    todayTimes.getTimes().setPrefDayIshaMin(prefDayIshaMin);
                    todayPrayerTimes.add(todayTimes);
                }

            }
        }

        return todayPrayerTimes;

    }

    public interface ListCallback<T extends SelectableEntity> {
        void onLoaded(List<T> list);
    }


}
