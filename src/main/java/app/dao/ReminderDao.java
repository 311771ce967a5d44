/*
 * Stores, reads and clears ReminderEntity rows; get returns a single entity.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.ReminderEntity;

public interface ReminderDao {
    void insert(ReminderEntity... entities);

    ReminderEntity get();

    void clear();
}
