/*
 * Adds a date-range read to BaseDao's replace-all access, pairing each PrayerTimeEntity with its
 * city's name as PrayerTimesWithCityName.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import java.util.Date;
import java.util.List;

public interface PrayerTimeDao extends BaseDao<PrayerTimeEntity> {
    // Days from..to (inclusive) of the selected school, for one city or all cities when cityId is null.
    List<PrayerTimesWithCityName> getBetween(Date from, Date to, String cityId);
}
