package app.dao;

import com.valtavel.newqiblaapp2019.entity.UpdateLogEntity;

/**
 * Holds one last-update record per key; insert replaces any existing entry for that key.
 */
public interface UpdateLogDao {
    void insert(UpdateLogEntity entity);

    UpdateLogEntity getByKey(String key);

    // Whether the entry for the key was updated within the given number of days.
    boolean isUpdatedWithin(String key, Integer withinDays);
}
