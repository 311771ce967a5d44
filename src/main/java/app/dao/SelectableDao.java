/*
 * Declares reading the selected entities, either whole or as id strings.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.SelectableEntity;

import java.util.List;

public interface SelectableDao<B extends SelectableEntity> {
    List<B> getSelected();
    List<String> getSelectedIds();
}
