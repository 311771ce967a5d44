/*
 * Insert, clear and emptiness check shared by the DAOs that replace whole tables.
 */
package app.dao;

/**
 * Replace-all access that every synced table offers.
 */
public interface BaseDao<T> {
    void insert(T... entities);

    void deleteAll();

    Boolean isEmpty();
}
