/*
 * Stores and reads calculation method rows through Room on SQLite. The constructor builds one
 * insert adapter and one shared delete statement, and later calls reuse them. Each read acquires a
 * query, runs it through DBUtil, maps each cursor row to a new entity by column name, and closes
 * the cursor and releases the query in a finally block. Writes run in a transaction that commits
 * only when setTransactionSuccessful is reached, and every method first asserts that it is not
 * inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import com.valtavel.newqiblaapp2019.entity.CalculationMethodEntity;

import java.util.ArrayList;
import java.util.List;

public final class CalculationMethodDaoImpl implements CalculationMethodDao {
    /**
     * Shared database handle; every query and transaction in this class goes through it.
     */
    public final androidx.room.RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    public final androidx.room.EntityInsertionAdapter<CalculationMethodEntity> __insertAdapterOfCalculationMethodEntity;

    /**
     * Delete statement shared across deleteAll calls; each acquire must be paired with a release
     * so the statement can be handed out again.
     */
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CalculationMethodDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCalculationMethodEntity = new androidx.room.EntityInsertionAdapter<CalculationMethodEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes an entity that collides with an existing row on a unique
                // key overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `CalculationMethodEntity` (`isha`,`oId`,`name`,`fajr`,`order`,`selected`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CalculationMethodEntity value) {
                // Placeholders are bound by position, so this order must match the column list in
                // createQuery: isha 1, oId 2, name 3, fajr 4, order 5, selected 6. Null fields are
                // bound as SQL NULL rather than passed to bindString.
                if (value.isha == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.isha);
                }
                if (value.getOId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getFajr() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFajr());
                }
                // A null order is stored as NULL, not 0, and the read methods turn it back into
                // null.
                if (value.getOrder() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getOrder());
                }
                final int _tmp;
                // The boolean is stored as 1 or 0; the read methods treat any non-zero value as
                // selected, and the queries filter on selected = 1.
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM calculationmethodentity";
            }
        };
    }

    @Override
    public void insert(CalculationMethodEntity... entities) {
        // Each insert call is one transaction: if any entity fails, the exception skips
        // setTransactionSuccessful and endTransaction rolls back every row from this call.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserting zero entities still opens and commits an empty transaction.
            __insertAdapterOfCalculationMethodEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Boolean isEmpty() {
        // The query yields one row whose single value is 1 when the table has no rows and 0
        // otherwise, because count(*) always returns exactly one row.
        final String _sql = "SELECT count(*) = 0 FROM calculationMethodentity";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final Boolean _result;
            // The null branches cover a missing row or a NULL value; this query produces neither,
            // so the result is true for an empty table and false otherwise.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                if (_tmp == null) {
                    _result = null;
                } else {
                    _result = _tmp != 0;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally keeps both from leaking when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row of the table in one statement, committed as one transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<CalculationMethodEntity> getSelected() {
        // Matches only rows whose selected column holds 1, which is how bind stores true.
        final String _sql = "SELECT * FROM calculationmethodentity where selected = 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before the loop, so the column order of
            // SELECT * does not matter; a missing column throws.
            final int _cursorIndexOfIsha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isha");
            final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFajr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fajr");
            final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            // The list is presized to the row count; with no matching rows the result is an empty
            // list, never null.
            final List<CalculationMethodEntity> _result = new ArrayList<CalculationMethodEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalculationMethodEntity _item;
                _item = new CalculationMethodEntity();
                _item.isha = _cursor.getString(_cursorIndexOfIsha);
                final String _tmpOId;
                _tmpOId = _cursor.getString(_cursorIndexOfOId);
                _item.setOId(_tmpOId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFajr;
                _tmpFajr = _cursor.getString(_cursorIndexOfFajr);
                _item.setFajr(_tmpFajr);
                final Integer _tmpOrder;
                // The explicit null check keeps a NULL order as null instead of reading it as a
                // number.
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                    _tmpOrder = null;
                } else {
                    _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                _item.setOrder(_tmpOrder);
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // Any non-zero stored value counts as selected.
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
    public List<CalculationMethodEntity> getAllById(String oId) {
        // Returns every selected row plus the row with the given id; a row that is both appears
        // once, because WHERE filters rows instead of joining them.
        final String _sql = "SELECT * FROM calculationmethodentity where selected = 1 OR oId = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null id the placeholder is bound to NULL, and oId = NULL is never true in SQL, so
        // only selected rows come back.
        if (oId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, oId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIsha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isha");
            final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFajr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fajr");
            final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final List<CalculationMethodEntity> _result = new ArrayList<CalculationMethodEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalculationMethodEntity _item;
                _item = new CalculationMethodEntity();
                _item.isha = _cursor.getString(_cursorIndexOfIsha);
                final String _tmpOId;
                _tmpOId = _cursor.getString(_cursorIndexOfOId);
                _item.setOId(_tmpOId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFajr;
                _tmpFajr = _cursor.getString(_cursorIndexOfFajr);
                _item.setFajr(_tmpFajr);
                final Integer _tmpOrder;
                // As in getSelected, a NULL order stays null on the entity.
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                    _tmpOrder = null;
                } else {
                    _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                _item.setOrder(_tmpOrder);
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
        // Only the oId column is selected, so each row's value sits at index 0 with no name
        // lookup.
        final String _sql = "SELECT oId FROM calculationmethodentity where selected = 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CalculationMethodEntity> getAll() {
        // The name `order` is quoted because ORDER is an SQL keyword; in this ascending sort
        // SQLite puts rows with a NULL order before all numbered rows.
        final String _sql = "SELECT * FROM calculationmethodentity ORDER BY `order`";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIsha = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isha");
            final int _cursorIndexOfOId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFajr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fajr");
            final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final List<CalculationMethodEntity> _result = new ArrayList<CalculationMethodEntity>(_cursor.getCount());
            // The same row mapping as getSelected, applied to every row in display order.
            while (_cursor.moveToNext()) {
                final CalculationMethodEntity _item;
                _item = new CalculationMethodEntity();
                _item.isha = _cursor.getString(_cursorIndexOfIsha);
                final String _tmpOId;
                _tmpOId = _cursor.getString(_cursorIndexOfOId);
                _item.setOId(_tmpOId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpFajr;
                _tmpFajr = _cursor.getString(_cursorIndexOfFajr);
                _item.setFajr(_tmpFajr);
                final Integer _tmpOrder;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                    _tmpOrder = null;
                } else {
                    _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                _item.setOrder(_tmpOrder);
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
}
