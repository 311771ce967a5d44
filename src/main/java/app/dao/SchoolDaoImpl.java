/*
 * Reads and writes school rows that hold an id, a name and a selected flag, using the Room
 * database handed to the constructor. insert() writes any number of entities in one transaction
 * through an INSERT OR REPLACE adapter, which stores the flag as 1 or 0. Each of the four queries
 * acquires a pooled statement, walks the cursor to rebuild entities or ids, then closes the cursor
 * and releases the statement in finally. Three of the queries filter on selected = 1, which
 * matches the value the adapter writes for true.
 */
package app.dao;

import android.database.Cursor;

import com.valtavel.newqiblaapp2019.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

public final class SchoolDaoImpl implements SchoolDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<SchoolEntity> __insertionAdapterOfSchoolEntity;

  public SchoolDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchoolEntity = new androidx.room.EntityInsertionAdapter<SchoolEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary-key constraint is replaced rather than making
        // the insert fail.
        return "INSERT OR REPLACE INTO `SchoolEntity` (`oId`,`name`,`selected`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final SchoolEntity value) {
        if (value.getOId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // True becomes 1 and false becomes 0, and the selected = 1 filters below depend on this
        // encoding.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
  }

  @Override
  public void insert(final SchoolEntity... entities) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers all entities. A failure skips setTransactionSuccessful, so
    // endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSchoolEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SchoolEntity> getAll() {
    final String _sql = "SELECT * FROM schoolentity";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // The list is presized from the cursor's row count, and an empty table yields an empty list,
      // never null.
      final List<SchoolEntity> _result = new ArrayList<SchoolEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolEntity _item;
        _item = new SchoolEntity();
        _item.setOId(_cursor.getString(_cursorIndexOfOId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // Any nonzero stored value reads as selected.
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run in finally, so the pooled query is still released when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SchoolEntity> getAllById(final String oId) {
    // Returns every selected row plus the row whose oId matches, each once, because OR filters
    // single rows. With rows a (selected), b and c, passing "b" gives a and b, while passing "a"
    // gives only a. A null oId binds NULL, and oId = NULL is never true in SQL, so only the
    // selected rows come back.
    final String _sql = "SELECT * FROM schoolentity where selected = 1 OR oId = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (oId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, oId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<SchoolEntity> _result = new ArrayList<SchoolEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolEntity _item;
        _item = new SchoolEntity();
        _item.setOId(_cursor.getString(_cursorIndexOfOId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SchoolEntity> getSelected() {
    // Uses the same row mapping as getAll, limited to rows stored with selected = 1.
    final String _sql = "SELECT * FROM schoolentity where selected = 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<SchoolEntity> _result = new ArrayList<SchoolEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolEntity _item;
        _item = new SchoolEntity();
        _item.setOId(_cursor.getString(_cursorIndexOfOId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getSelectedIds() {
    final String _sql = "SELECT oId FROM schoolentity where selected = 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only oId is selected, so the value is read from column 0 without a name lookup.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
