/*
 * Stores and reads IslamicCalendarEntity rows through Room. Dates go through DateConverter to a
 * day number on write and back to a Date on read, which lets SQL compare and sort them. Writes run
 * in their own transaction. Both reads build a statement and hand it to the private query helper,
 * which maps the rows and releases that statement.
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

import app.convert.DateConverter;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * IslamicCalendarEntity rows, dated in epoch days and read in date order.
 */
public final class IslamicCalendarDaoImpl implements IslamicCalendarDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<IslamicCalendarEntity> __insertionAdapterOfIslamicCalendarEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IslamicCalendarDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIslamicCalendarEntity = new EntityInsertionAdapter<IslamicCalendarEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows that clash on a key are replaced, so inserting an event again updates it.
        return "INSERT OR REPLACE INTO `IslamicCalendarEntity` (`oId`,`name`,`date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final IslamicCalendarEntity value) {
        // The date is stored as DateConverter's boxed day number, which keeps a null date as NULL.
        SimpleSQLiteQuery.bind(stmt, new Object[]{value.getOId(), value.getName(),
            DateConverter.toEpochDaysBoxed(value.getDate())});
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM islamiccalendarentity";
      }
    };
  }

  @Override
  public void insert(final IslamicCalendarEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIslamicCalendarEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the statement goes back to the pool even if the
    // delete throws.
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
  public Boolean isEmpty() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) = 0 FROM islamiccalendarentity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query yields 1 when the table is empty and 0 otherwise; null is returned only if no
      // row comes back.
      return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IslamicCalendarEntity> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM islamiccalendarentity ORDER BY date", 0));
  }

  @Override
  public IslamicCalendarEntity getNext() {
    // Events of today or earlier are skipped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM islamiccalendarentity WHERE date > ? ORDER BY date LIMIT 1", 1);
    // With today's day number at 19000, an event stored at 19000 is passed over and one at 19001
    // is returned.
    _statement.bindLong(1, DateConverter.toEpochDays(new Date()));
    final List<IslamicCalendarEntity> _result = query(_statement);
    // LIMIT 1 yields at most one row; an empty list means there is no later event.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Takes ownership of _statement and releases it in finally, so callers must not use it
   * afterwards.
   */
  private List<IslamicCalendarEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<IslamicCalendarEntity> _result = new ArrayList<IslamicCalendarEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IslamicCalendarEntity _item = new IslamicCalendarEntity();
        _item.setOId(_cursor.getString(_cursorIndexOfOId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        // A NULL date reaches toDate as null rather than being read as day 0.
        _item.setDate(DateConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
