/*
 * Stores and reads CityEntity rows through Room. Each write runs inside its own transaction on the
 * shared RoomDatabase. Each read acquires a pooled RoomSQLiteQuery, maps the cursor and releases
 * both in finally. insert and insertAll are the same operation under two names, as are deleteAll
 * and deleteAll2. Both entity list reads go through one private query helper, so every column is
 * mapped the same way.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtavel.newqiblaapp2019.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * CityEntity rows. Lists keep the user's order (`order` ascending), so the first city is the main
 * one.
 */
public final class CityDaoImpl implements CityDao {
  /**
   * Shared with the insertion adapter and the delete statement, which both compile their SQL
   * against this database.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a city that clashes on a key overwrites the stored row instead of
   * failing, so inserting the same cities again is allowed.
   */
  public final EntityInsertionAdapter<CityEntity> __insertionAdapterOfCityEntity;

  /**
   * Compiled once and reused; each deleteAll acquires it and must release it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CityDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityEntity = new EntityInsertionAdapter<CityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CityEntity` (`oId`,`name`,`lat`,`lng`,`isAState`,`qibladegree`,`order`,`stateName`,`countryId`,`countryName`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CityEntity value) {
        // Bound in column order: nulls as NULL, booleans as 1 or 0.
        SimpleSQLiteQuery.bind(stmt, new Object[]{value.getOId(), value.getName(), value.getLat(),
            value.getLng(), value.isAState(), value.getQibladegree(), value.getOrder(),
            value.getStateName(), value.getCountryId(), value.getCountryName(), value.isSelected()});
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM cityentity";
      }
    };
  }

  @Override
  public void insert(final CityEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfCityEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final CityEntity... entities) {
    insert(entities);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAll2() {
    deleteAll();
  }

  @Override
  public Boolean isEmpty() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) = 0 FROM cityentity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // count(*) = 0 yields 1 for an empty table and 0 otherwise, mapped to true and false; the
      // null branch is reached only if the cursor has no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityEntity> getSelected() {
    // Only rows whose selected column is 1, in ascending order; SQLite sorts rows whose order is
    // NULL before all others.
    return query("SELECT * FROM cityentity WHERE selected = 1 ORDER BY `order`");
  }

  @Override
  public List<CityEntity> getAll() {
    return query("SELECT * FROM cityentity ORDER BY `order`");
  }

  @Override
  public List<String> getSelectedIds() {
    // Unlike getSelected there is no ORDER BY, so the ids come in whatever order SQLite returns
    // them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT oId FROM cityentity WHERE selected = 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a parameterless SELECT and maps each row to a new CityEntity; the cursor and statement
   * are released in finally whatever happens.
   */
  private List<CityEntity> query(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per query; getColumnIndexOrThrow throws if the SQL does
      // not select a column, so the SQL passed in must select all eleven.
      final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfIsAState = CursorUtil.getColumnIndexOrThrow(_cursor, "isAState");
      final int _cursorIndexOfQibladegree = CursorUtil.getColumnIndexOrThrow(_cursor, "qibladegree");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CityEntity _item = new CityEntity();
        _item.setOId(_cursor.getString(_cursorIndexOfOId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
        _item.setLng(_cursor.getDouble(_cursorIndexOfLng));
        // Booleans stored as 1 or 0 come back as getInt(...) != 0, so any nonzero value reads as
        // true.
        _item.setAState(_cursor.getInt(_cursorIndexOfIsAState) != 0);
        _item.setQibladegree(_cursor.getFloat(_cursorIndexOfQibladegree));
        // order is the only nullable number here: NULL stays null instead of becoming 0.
        _item.setOrder(_cursor.isNull(_cursorIndexOfOrder) ? null : _cursor.getInt(_cursorIndexOfOrder));
        _item.setStateName(_cursor.getString(_cursorIndexOfStateName));
        _item.setCountryId(_cursor.getString(_cursorIndexOfCountryId));
        _item.setCountryName(_cursor.getString(_cursorIndexOfCountryName));
        _item.setSelected(_cursor.getInt(_cursorIndexOfSelected) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
