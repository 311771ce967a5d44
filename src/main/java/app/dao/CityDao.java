/*
 * Declares city entity operations: bulk insert, selected cities and their ids, deleting all via
 * deleteAll2, and listing all.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.CityEntity;

import java.util.List;

public interface CityDao extends BaseDao<CityEntity>, SelectableDao<CityEntity> {

    void insertAll(CityEntity... entities);

    @Override
    List<CityEntity> getSelected();

    @Override
    List<String> getSelectedIds();

    void deleteAll2();

    List<CityEntity> getAll();
}
