/*
 * Records an update time for each key in UpdateLogEntity and answers whether a key was updated
 * recently, using the Room database given to the constructor. insert() stores the date through
 * DateConverter.toEpochDaysBoxed, and getByKey() turns the stored number back into a Date with
 * DateConverter.toDate. isUpdatedWithin() compares the stored number with a day count that SQLite
 * computes from the current time.
 */
package app.dao;

import android.database.Cursor;

import app.convert.DateConverter;
import com.valtavel.newqiblaapp2019.entity.UpdateLogEntity;

import java.util.Date;

public final class UpdateLogDaoImpl implements UpdateLogDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<UpdateLogEntity> __insertionAdapterOfUpdateLogEntity;

  public UpdateLogDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateLogEntity = new androidx.room.EntityInsertionAdapter<UpdateLogEntity>(__db) {
      @Override
      public String createQuery() {
        // Replacing on a unique or primary-key clash lets insert() overwrite an existing entry
        // instead of failing.
        return "INSERT OR REPLACE INTO `UpdateLogEntity` (`key`,`lastUpdated`) VALUES (?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final UpdateLogEntity value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        final Long _tmp;
        _tmp = DateConverter.toEpochDaysBoxed(value.getLastUpdated());
        // A null date, or one the converter maps to null, is stored as NULL.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(final UpdateLogEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpdateLogEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UpdateLogEntity getByKey(final String key) {
    final String _sql = "SELECT * FROM updatelogentity WHERE `key` = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfLastUpdated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final UpdateLogEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new UpdateLogEntity();
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
        final Date _tmpLastUpdated;
        final Long _tmp;
        // A NULL column is passed to the converter as null rather than being read as 0 by getLong.
        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastUpdated);
        }
        _tmpLastUpdated = DateConverter.toDate(_tmp);
        _result.setLastUpdated(_tmpLastUpdated);
      } else {
        // A key with no row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isUpdatedWithin(final String key, final Integer withinDays) {
    // CAST truncates the current day count to a whole number, and the comparison is strict. With
    // today at T and withinDays 7, a lastUpdated of T-6 is true and T-7 is false. A NULL
    // withinDays or lastUpdated makes the whole expression NULL.
    final String _sql = "SELECT u.lastUpdated >  CAST((julianday('now') - 2440587.5) as INTEGER) - ? FROM updatelogentity u where u.`key`=?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (withinDays == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, withinDays);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Only the first row is read, and a key with no row gives false.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
