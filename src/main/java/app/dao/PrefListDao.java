/*
 * Lets one interface serve every PrefListEntity subtype shown in a list preference, with reads and
 * inserts typed as E.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.PrefListEntity;

import java.util.List;

/**
 * Rows shown in a list preference; getAllById gives the selected rows plus the one with oId.
 */
public interface PrefListDao<E extends PrefListEntity> {
    List<E> getAll();

    List<E> getAllById(String oId);

    void insert(E... entities);
}
