/*
 * Stores PrayerTimeEntity rows and reads them back joined with their city names. Dates are stored
 * as day numbers through DateConverter, so a range can be matched with BETWEEN. getBetween filters
 * by the school rows marked selected in schoolentity and by an optional cityId, and orders by the
 * cities' user order. It maps every row through the COLUMNS index table into a PrayerTimeEntity
 * wrapped with its city name.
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
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * PrayerTimeEntity rows, dated in epoch days. Every sync stores both schools' rows; reads return
 * the selected school's only.
 */
public final class PrayerTimeDaoImpl implements PrayerTimeDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PrayerTimeEntity> __insertionAdapterOfPrayerTimeEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrayerTimeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrayerTimeEntity = new EntityInsertionAdapter<PrayerTimeEntity>(__db) {
      @Override
      public String createQuery() {
        // Seventeen columns and seventeen placeholders; a row that clashes on a key is replaced,
        // so a repeated sync overwrites the stored days.
        return "INSERT OR REPLACE INTO `PrayerTimeEntity` (`oId`,`fajr`,`sunrise`,`dhuhr`,`asr`,`maghrib`,`Isha`,`fajrMin`,`sunriseMin`,`dhuhrMin`,`asrMin`,`maghribMin`,`IshaMin`,`date`,`cityId`,`calculationMethodId`,`schoolId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PrayerTimeEntity value) {
        // Bound in column order, nulls as NULL; the date as whole days since 1970-01-01.
        SimpleSQLiteQuery.bind(stmt, new Object[]{value.getOId(), value.getFajr(), value.getSunrise(),
            value.getDhuhr(), value.getAsr(), value.getMaghrib(), value.getIsha(), value.getFajrMin(),
            value.getSunriseMin(), value.getDhuhrMin(), value.getAsrMin(), value.getMaghribMin(),
            value.getIshaMin(), DateConverter.toEpochDaysBoxed(value.getDate()), value.getCityId(),
            value.getCalculationMethodId(), value.getSchoolId()});
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM prayertimeentity";
      }
    };
  }

  @Override
  public void insert(final PrayerTimeEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch is atomic: a failure on any entity rolls back all of them.
      __insertionAdapterOfPrayerTimeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) = 0 FROM prayertimeentity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // 1 means empty and 0 means not; null is returned only if the cursor yields no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PrayerTimesWithCityName> getBetween(final Date from, final Date to, final String cityId) {
    // Both bounds are inclusive. Rows come city by city in the user's city order, each city's days
    // ascending; rows of a city missing from CityEntity are left out.
    final String _sql = "SELECT p.*, c.name AS cityName FROM prayertimeentity p INNER JOIN cityentity c ON c.oId = p.cityId"
        + " WHERE p.date BETWEEN ?1 AND ?2 AND (?3 IS NULL OR p.cityId = ?3)"
        + " AND p.schoolId IN (SELECT oId FROM schoolentity WHERE selected = 1)"
        + " ORDER BY c.`order`, c.oId, p.date";
    // Numbered parameters let ?3 appear twice but be bound once, and binding it NULL makes the
    // city test true for every row. Example: from day 19000 to day 19006 with a null cityId and
    // two cities ordered 0 and 1 gives up to 14 rows, the seven days of order 0 first. If no
    // school is selected, the subquery is empty and no row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, DateConverter.toEpochDays(from));
    _statement.bindLong(2, DateConverter.toEpochDays(to));
    if (cityId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, cityId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes follow COLUMNS, so _index[k] belongs to COLUMNS[k]; the setters below rely on that
      // position, for example _index[13] is date.
      final int[] _index = new int[COLUMNS.length];
      for (int _i = 0; _i < COLUMNS.length; _i++) {
        _index[_i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[_i]);
      }
      // cityName is the alias given to c.name in the SELECT; renaming one means renaming the
      // other.
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final List<PrayerTimesWithCityName> _result = new ArrayList<PrayerTimesWithCityName>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PrayerTimeEntity _times = new PrayerTimeEntity();
        _times.setOId(_cursor.getString(_index[0]));
        _times.setFajr(_cursor.getString(_index[1]));
        _times.setSunrise(_cursor.getString(_index[2]));
        _times.setDhuhr(_cursor.getString(_index[3]));
        _times.setAsr(_cursor.getString(_index[4]));
        _times.setMaghrib(_cursor.getString(_index[5]));
        _times.setIsha(_cursor.getString(_index[6]));
        // Minute columns may be NULL and stay null through getInteger rather than reading as 0.
        _times.setFajrMin(getInteger(_cursor, _index[7]));
        _times.setSunriseMin(getInteger(_cursor, _index[8]));
        _times.setDhuhrMin(getInteger(_cursor, _index[9]));
        _times.setAsrMin(getInteger(_cursor, _index[10]));
        _times.setMaghribMin(getInteger(_cursor, _index[11]));
        _times.setIshaMin(getInteger(_cursor, _index[12]));
        // A NULL date reaches toDate as null instead of being read as day 0.
        _times.setDate(DateConverter.toDate(_cursor.isNull(_index[13]) ? null : _cursor.getLong(_index[13])));
        _times.setCityId(_cursor.getString(_index[14]));
        _times.setCalculationMethodId(_cursor.getString(_index[15]));
        _times.setSchoolId(_cursor.getString(_index[16]));
        // Each result pairs one row of times with the joined city name.
        final PrayerTimesWithCityName _item = new PrayerTimesWithCityName();
        _item.setTimes(_times);
        _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column names in the order of the INSERT column list; reordering the names or adding one shifts
   * every _index position used in getBetween.
   */
  private static final String[] COLUMNS = {"oId", "fajr", "sunrise", "dhuhr", "asr", "maghrib", "Isha",
      "fajrMin", "sunriseMin", "dhuhrMin", "asrMin", "maghribMin", "IshaMin", "date", "cityId",
      "calculationMethodId", "schoolId"};

  /**
   * Keeps a NULL column distinct from a stored 0.
   */
  private static Integer getInteger(final Cursor _cursor, final int _index) {
    return _cursor.isNull(_index) ? null : _cursor.getInt(_index);
  }
}
