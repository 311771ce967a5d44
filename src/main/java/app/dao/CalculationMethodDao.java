/*
 * Joins the base, selectable and pref-list DAO contracts for calculation method entities, adding
 * no methods.
 */
package app.dao;

import com.valtavel.newqiblaapp2019.entity.CalculationMethodEntity;

public interface CalculationMethodDao
        extends BaseDao<CalculationMethodEntity>, SelectableDao<CalculationMethodEntity>, PrefListDao<CalculationMethodEntity> {

}
