/*
 * Declares inserting school rows and listing all of them, beside the inherited selection queries.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.SchoolEntity;

import java.util.List;

public interface SchoolDao extends SelectableDao<SchoolEntity>, PrefListDao<SchoolEntity> {
    void insert(SchoolEntity... entities);

    @Override List<SchoolEntity> getAll();
}
