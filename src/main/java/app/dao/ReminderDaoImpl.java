/*
 * Stores and reads reminder settings in the ReminderEntity table through the Room database passed
 * to the constructor. The constructor builds two reusable helpers once: an insertion adapter that
 * maps each entity's eight fields onto an INSERT OR REPLACE, and a shared DELETE statement.
 * insert() and clear() run these helpers inside a transaction. get() reads back at most one row
 * and turns the stored 1/0 flag and the converted days text back into entity fields, using the
 * same converter class that insert() uses.
 */
package app.dao;

import android.database.Cursor;

import app.convert.BooleanListConverter;
import com.valtavel.newqiblaapp2019.entity.ReminderEntity;

import java.util.List;

public final class ReminderDaoImpl implements ReminderDao {
  /**
   * Database handle used by every method and by both statement helpers built in the constructor.
   */
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity;

  public final androidx.room.SharedSQLiteStatement __preparedStmtOfClear;

  public ReminderDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderEntity = new androidx.room.EntityInsertionAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary-key constraint overwrite the
        // stored row instead of failing. bind() fills the eight placeholders in this column order.
        return "INSERT OR REPLACE INTO `ReminderEntity` (`oId`,`vibrate`,`soundLevel`,`days`,`snooze`,`offset`,`ringtoneUri`,`ringtoneName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final ReminderEntity value) {
        if (value.getOId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOId());
        }
        final int _tmp;
        // Vibrate is stored as 1 or 0, and get() reads any nonzero value back as true.
        _tmp = value.isVibrate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getSoundLevel());
        // The days list is stored as the text BooleanListConverter produces, and get() parses it
        // back with the same class; a null result is bound as NULL.
        final String _tmp_1 = BooleanListConverter.formatBooleanList(value.getDays());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, value.getSnooze());
        stmt.bindLong(6, value.getOffset());
        if (value.getRingtoneUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRingtoneUri());
        }
        if (value.getRingtoneName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRingtoneName());
        }
      }
    };
    this.__preparedStmtOfClear = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every reminder row is deleted.
        final String _query = "DELETE FROM reminderentity ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ReminderEntity... entities) {
    // All entities of one call share a transaction. If the insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of that call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReminderEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReminderEntity get() {
    // LIMIT 1 returns a single row even if several exist, and with no ORDER BY the choice of row
    // is left to SQLite.
    final String _sql = "SELECT * FROM reminderentity LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no order, and a missing column throws
      // here.
      final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfVibrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
      final int _cursorIndexOfSoundLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "soundLevel");
      final int _cursorIndexOfDays = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfSnooze = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
      final int _cursorIndexOfOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfRingtoneUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ringtoneUri");
      final int _cursorIndexOfRingtoneName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ringtoneName");
      final ReminderEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new ReminderEntity();
        _result.setOId(_cursor.getString(_cursorIndexOfOId));
        final boolean _tmpVibrate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVibrate);
        _tmpVibrate = _tmp != 0;
        _result.setVibrate(_tmpVibrate);
        _result.setSoundLevel(_cursor.getInt(_cursorIndexOfSoundLevel));
        final List<Boolean> _tmpDays;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDays);
        _tmpDays = BooleanListConverter.parseBooleanList(_tmp_1);
        // The parsed list is copied into a new ArrayList before it is set on the entity.
        _result.setDays(new java.util.ArrayList<>(_tmpDays));
        _result.setSnooze(_cursor.getInt(_cursorIndexOfSnooze));
        _result.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.setRingtoneUri(_cursor.getString(_cursorIndexOfRingtoneUri));
        _result.setRingtoneName(_cursor.getString(_cursorIndexOfRingtoneName));
      } else {
        // An empty table gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both run in finally, so they also happen
      // when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across clear() calls instead of being compiled each time.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement taken from acquire() before beginTransaction() is handed back here, after
      // endTransaction(), whether or not the delete succeeded.
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
