/*
 * Reads IslamicCalendarEntity rows on top of BaseDao's insert, clear and emptiness check.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;

import java.util.List;

public interface IslamicCalendarDao extends BaseDao<IslamicCalendarEntity> {
    List<IslamicCalendarEntity> getAll();

    // The first event after today, or null.
    IslamicCalendarEntity getNext();
}
