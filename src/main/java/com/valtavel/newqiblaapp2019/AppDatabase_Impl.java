/*
 * Implements the app's Room database. It defines seven tables, checks that an existing file still
 * matches them, and hands out one cached DAO per type. createOpenHelper wraps a RoomOpenHelper
 * delegate inside the platform SQLite open helper that the configuration supplies. That helper
 * calls createAllTables on a new file, the migration hooks on a version change, and onOpen once
 * the file is ready; onOpen stores the database and starts invalidation tracking. Each table is
 * described three times, in the CREATE statements, the validation maps and the tracker's name
 * list, so a schema change must update all three together.
 */
package com.valtavel.newqiblaapp2019;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CalculationMethodDao;
import app.dao.CalculationMethodDaoImpl;
import app.dao.CityDao;
import app.dao.CityDaoImpl;
import app.dao.IslamicCalendarDao;
import app.dao.IslamicCalendarDaoImpl;
import app.dao.PrayerTimeDao;
import app.dao.PrayerTimeDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;
import app.dao.SchoolDao;
import app.dao.SchoolDaoImpl;
import app.dao.UpdateLogDao;
import app.dao.UpdateLogDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class. It supplies the open helper, the invalidation tracker and a lazily
 * built DAO for each of the seven abstract getters of AppDatabase.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The seven DAO fields are volatile so that a DAO assigned inside a synchronized block is seen
   * fully built by threads that read the field in a getter's unlocked fast path.
   */
  public volatile CalculationMethodDao calculationMethodDao;

  public volatile CityDao cityDao;

  public volatile IslamicCalendarDao islamicCalendarDao;

  public volatile PrayerTimeDao prayerTimeDao;

  public volatile ReminderDao reminderDao;

  public volatile SchoolDao schoolDao;

  public volatile UpdateLogDao updateLogDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 passed to the delegate is the schema version. When the file on disk holds another
    // version, RoomOpenHelper runs migrations or a destructive rebuild, following the
    // DatabaseConfiguration. The two hash strings after the delegate are the identity hash and the
    // legacy hash it checks against the stored row.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file is created new. IF NOT EXISTS keeps a second run harmless.
        // `order` is backticked because ORDER is an SQL keyword. Every table except
        // UpdateLogEntity uses the text column oId as its single-column primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CalculationMethodEntity` (`isha` TEXT, `oId` TEXT NOT NULL, `name` TEXT, `fajr` TEXT, `order` INTEGER, `selected` INTEGER NOT NULL, PRIMARY KEY(`oId`))");
        // The minute columns and the text time columns are separate, nullable columns. Nothing in
        // the schema ties them together or ties cityId, calculationMethodId or schoolId to other
        // tables, because no foreign keys are declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrayerTimeEntity` (`oId` TEXT NOT NULL, `fajr` TEXT, `sunrise` TEXT, `dhuhr` TEXT, `asr` TEXT, `maghrib` TEXT, `Isha` TEXT, `fajrMin` INTEGER, `sunriseMin` INTEGER, `dhuhrMin` INTEGER, `asrMin` INTEGER, `maghribMin` INTEGER, `IshaMin` INTEGER, `date` INTEGER, `cityId` TEXT, `calculationMethodId` TEXT, `schoolId` TEXT, PRIMARY KEY(`oId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SchoolEntity` (`oId` TEXT NOT NULL, `name` TEXT, `selected` INTEGER NOT NULL, PRIMARY KEY(`oId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`oId` TEXT NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `isAState` INTEGER NOT NULL, `qibladegree` REAL NOT NULL, `order` INTEGER, `stateName` TEXT, `countryId` TEXT, `countryName` TEXT, `selected` INTEGER NOT NULL, PRIMARY KEY(`oId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpdateLogEntity` (`key` TEXT NOT NULL, `lastUpdated` INTEGER, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IslamicCalendarEntity` (`oId` TEXT NOT NULL, `name` TEXT, `date` INTEGER, PRIMARY KEY(`oId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReminderEntity` (`oId` TEXT NOT NULL, `vibrate` INTEGER NOT NULL, `soundLevel` INTEGER NOT NULL, `days` TEXT, `snooze` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `ringtoneUri` TEXT, `ringtoneName` TEXT, PRIMARY KEY(`oId`))");
        // Room's bookkeeping table. It sits apart from the entity tables, and dropAllTables never
        // removes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 stores the identity hash. On each open, RoomOpenHelper
        // compares the stored value with the hash passed to the helper below. A mismatch means the
        // schema changed without a version change, and opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2af4452bcbdef95709170792df74f68d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for a destructive migration. It drops only the seven entity tables, and
        // RoomOpenHelper then recreates them through createAllTables, so all stored rows are lost.
        _db.execSQL("DROP TABLE IF EXISTS `CalculationMethodEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PrayerTimeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SchoolEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CityEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `UpdateLogEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `IslamicCalendarEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ReminderEntity`");
        // mCallbacks is null when the builder registered no callbacks, so each hook checks for
        // null before looping. Callbacks run after the drop, so they observe the empty state.
        if(mCallbacks != null) {
          for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file only, so callbacks can seed the freshly created
        // tables.
        if(mCallbacks != null) {
          for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before internalInitInvalidationTracker, because the tracker sets
        // itself up on this connection. User callbacks come last so that they see a fully
        // initialised database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if(mCallbacks != null) {
          for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step. DBUtil drops the sync triggers Room keeps for
        // full-text-search tables so migration SQL does not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table, this builds the expected TableInfo and compares it with TableInfo.read
        // from the file, returning a failure at the first mismatch. Column arguments are name,
        // affinity, NOT NULL flag, primary-key position (1 for the sole key column, 0 otherwise)
        // and default value. For example, oId is (TEXT, true, 1), selected is (INTEGER, true, 0)
        // because it is NOT NULL but not a key, and isha is (TEXT, false, 0).
        final HashMap<String, TableInfo.Column> _columnsCalculationMethodEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsCalculationMethodEntity.put("isha", new TableInfo.Column("isha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalculationMethodEntity.put("oId", new TableInfo.Column("oId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalculationMethodEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalculationMethodEntity.put("fajr", new TableInfo.Column("fajr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalculationMethodEntity.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalculationMethodEntity.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign-key and index sets are empty, so an existing table that carries any
        // foreign key or index fails the comparison below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalculationMethodEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalculationMethodEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalculationMethodEntity = new TableInfo("CalculationMethodEntity", _columnsCalculationMethodEntity, _foreignKeysCalculationMethodEntity, _indicesCalculationMethodEntity);
        final TableInfo _existingCalculationMethodEntity = TableInfo.read(_db, "CalculationMethodEntity");
        // TableInfo.equals compares columns, foreign keys and indices. On a mismatch, the message
        // holds both descriptions, and the caller turns a false result into an error when the file
        // is opened.
        if (! _infoCalculationMethodEntity.equals(_existingCalculationMethodEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CalculationMethodEntity(com.valtavel.newqiblaapp2019.entity.CalculationMethodEntity).\n"
                  + " Expected:\n" + _infoCalculationMethodEntity + "\n"
                  + " Found:\n" + _existingCalculationMethodEntity);
        }
        // The map size hint equals the column count. Column names here must be spelled exactly as
        // in the CREATE statement, for example the capitalised Isha and IshaMin, because they are
        // compared with the names SQLite reports.
        final HashMap<String, TableInfo.Column> _columnsPrayerTimeEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsPrayerTimeEntity.put("oId", new TableInfo.Column("oId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("fajr", new TableInfo.Column("fajr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("sunrise", new TableInfo.Column("sunrise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("dhuhr", new TableInfo.Column("dhuhr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("asr", new TableInfo.Column("asr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("maghrib", new TableInfo.Column("maghrib", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("Isha", new TableInfo.Column("Isha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("fajrMin", new TableInfo.Column("fajrMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("sunriseMin", new TableInfo.Column("sunriseMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("dhuhrMin", new TableInfo.Column("dhuhrMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("asrMin", new TableInfo.Column("asrMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("maghribMin", new TableInfo.Column("maghribMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("IshaMin", new TableInfo.Column("IshaMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // date is a nullable INTEGER, so a missing date is stored as NULL rather than zero.
        _columnsPrayerTimeEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("cityId", new TableInfo.Column("cityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("calculationMethodId", new TableInfo.Column("calculationMethodId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrayerTimeEntity.put("schoolId", new TableInfo.Column("schoolId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrayerTimeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrayerTimeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrayerTimeEntity = new TableInfo("PrayerTimeEntity", _columnsPrayerTimeEntity, _foreignKeysPrayerTimeEntity, _indicesPrayerTimeEntity);
        final TableInfo _existingPrayerTimeEntity = TableInfo.read(_db, "PrayerTimeEntity");
        if (! _infoPrayerTimeEntity.equals(_existingPrayerTimeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PrayerTimeEntity(com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity).\n"
                  + " Expected:\n" + _infoPrayerTimeEntity + "\n"
                  + " Found:\n" + _existingPrayerTimeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSchoolEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsSchoolEntity.put("oId", new TableInfo.Column("oId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolEntity.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolEntity = new TableInfo("SchoolEntity", _columnsSchoolEntity, _foreignKeysSchoolEntity, _indicesSchoolEntity);
        final TableInfo _existingSchoolEntity = TableInfo.read(_db, "SchoolEntity");
        if (! _infoSchoolEntity.equals(_existingSchoolEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SchoolEntity(com.valtavel.newqiblaapp2019.entity.SchoolEntity).\n"
                  + " Expected:\n" + _infoSchoolEntity + "\n"
                  + " Found:\n" + _existingSchoolEntity);
        }
        // Of the eleven columns, lat, lng and qibladegree are REAL NOT NULL, and isAState and
        // selected are INTEGER NOT NULL. Each of these is marked true here, so a nullable column
        // in the file would fail validation.
        final HashMap<String, TableInfo.Column> _columnsCityEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsCityEntity.put("oId", new TableInfo.Column("oId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("isAState", new TableInfo.Column("isAState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("qibladegree", new TableInfo.Column("qibladegree", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityEntity = new TableInfo("CityEntity", _columnsCityEntity, _foreignKeysCityEntity, _indicesCityEntity);
        final TableInfo _existingCityEntity = TableInfo.read(_db, "CityEntity");
        if (! _infoCityEntity.equals(_existingCityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CityEntity(com.valtavel.newqiblaapp2019.entity.CityEntity).\n"
                  + " Expected:\n" + _infoCityEntity + "\n"
                  + " Found:\n" + _existingCityEntity);
        }
        // UpdateLogEntity is the only table keyed by `key` instead of oId. lastUpdated is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsUpdateLogEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsUpdateLogEntity.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateLogEntity.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateLogEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateLogEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateLogEntity = new TableInfo("UpdateLogEntity", _columnsUpdateLogEntity, _foreignKeysUpdateLogEntity, _indicesUpdateLogEntity);
        final TableInfo _existingUpdateLogEntity = TableInfo.read(_db, "UpdateLogEntity");
        if (! _infoUpdateLogEntity.equals(_existingUpdateLogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UpdateLogEntity(com.valtavel.newqiblaapp2019.entity.UpdateLogEntity).\n"
                  + " Expected:\n" + _infoUpdateLogEntity + "\n"
                  + " Found:\n" + _existingUpdateLogEntity);
        }
        // Three columns; oId is the key, and name and date may be NULL.
        final HashMap<String, TableInfo.Column> _columnsIslamicCalendarEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsIslamicCalendarEntity.put("oId", new TableInfo.Column("oId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicCalendarEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicCalendarEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIslamicCalendarEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIslamicCalendarEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIslamicCalendarEntity = new TableInfo("IslamicCalendarEntity", _columnsIslamicCalendarEntity, _foreignKeysIslamicCalendarEntity, _indicesIslamicCalendarEntity);
        final TableInfo _existingIslamicCalendarEntity = TableInfo.read(_db, "IslamicCalendarEntity");
        if (! _infoIslamicCalendarEntity.equals(_existingIslamicCalendarEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "IslamicCalendarEntity(com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity).\n"
                  + " Expected:\n" + _infoIslamicCalendarEntity + "\n"
                  + " Found:\n" + _existingIslamicCalendarEntity);
        }
        // Five reminder columns are INTEGER NOT NULL (vibrate, soundLevel, snooze, offset) or the
        // key. days, ringtoneUri and ringtoneName are nullable text.
        final HashMap<String, TableInfo.Column> _columnsReminderEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsReminderEntity.put("oId", new TableInfo.Column("oId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("soundLevel", new TableInfo.Column("soundLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("snooze", new TableInfo.Column("snooze", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("ringtoneUri", new TableInfo.Column("ringtoneUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderEntity.put("ringtoneName", new TableInfo.Column("ringtoneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderEntity = new TableInfo("ReminderEntity", _columnsReminderEntity, _foreignKeysReminderEntity, _indicesReminderEntity);
        final TableInfo _existingReminderEntity = TableInfo.read(_db, "ReminderEntity");
        if (! _infoReminderEntity.equals(_existingReminderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ReminderEntity(com.valtavel.newqiblaapp2019.entity.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminderEntity + "\n"
                  + " Found:\n" + _existingReminderEntity);
        }
        // Reached only after all seven tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No post-migration work is needed because onPreMigrate drops no structures that would have
      // to be rebuilt here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2af4452bcbdef95709170792df74f68d", "a61b264ddfc3ae1e47a3a0e2daface89");
    // _openHelper is registered as the platform callback, so its create, upgrade and open hooks
    // above run whenever the SQLite file is opened. The database name comes from the same
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // backs the helper; this method only returns it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views. The table
    // list must name the same seven tables as createAllTables, or changes to an unlisted table
    // would not reach observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CalculationMethodEntity","PrayerTimeEntity","SchoolEntity","CityEntity","UpdateLogEntity","IslamicCalendarEntity","ReminderEntity");
  }

  /**
   * Double-checked locking. The unlocked volatile read returns an existing DAO without contention.
   * Otherwise the null test is repeated under the database lock, so two racing threads build only
   * one CalculationMethodDaoImpl. The return sits inside the block, so the caller gets the
   * instance assigned under the lock.
   */
  @Override
  public CalculationMethodDao getCalculationMethodDao() {
    if (calculationMethodDao != null) {
      return calculationMethodDao;
    } else {
      synchronized(this) {
        if(calculationMethodDao == null) {
          calculationMethodDao = new CalculationMethodDaoImpl(this);
        }
        return calculationMethodDao;
      }
    }
  }

  /**
   * Uses the same lazy pattern as getCalculationMethodDao. Each getter locks on this database and
   * guards only its own field, so getters for different DAOs never share an instance.
   */
  @Override
  public CityDao getCityDao() {
    if (cityDao != null) {
      return cityDao;
    } else {
      synchronized(this) {
        if(cityDao == null) {
          cityDao = new CityDaoImpl(this);
        }
        return cityDao;
      }
    }
  }

  @Override
  public IslamicCalendarDao getIslamicCalendarDao() {
    if (islamicCalendarDao != null) {
      return islamicCalendarDao;
    } else {
      synchronized(this) {
        if(islamicCalendarDao == null) {
          islamicCalendarDao = new IslamicCalendarDaoImpl(this);
        }
        return islamicCalendarDao;
      }
    }
  }

  /**
   * The first call constructs PrayerTimeDaoImpl with this database. Later calls, from any thread,
   * return that same object.
   */
  @Override
  public PrayerTimeDao getPrayerTimeDao() {
    if (prayerTimeDao != null) {
      return prayerTimeDao;
    } else {
      synchronized(this) {
        if(prayerTimeDao == null) {
          prayerTimeDao = new PrayerTimeDaoImpl(this);
        }
        return prayerTimeDao;
      }
    }
  }

  @Override
  public ReminderDao getReminderDao() {
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          reminderDao = new ReminderDaoImpl(this);
        }
        return reminderDao;
      }
    }
  }

  @Override
  public SchoolDao getSchoolDao() {
    if (schoolDao != null) {
      return schoolDao;
    } else {
      synchronized(this) {
        if(schoolDao == null) {
          schoolDao = new SchoolDaoImpl(this);
        }
        return schoolDao;
      }
    }
  }

  @Override
  public UpdateLogDao getUpdateLogDao() {
    if (updateLogDao != null) {
      return updateLogDao;
    } else {
      synchronized(this) {
        if(updateLogDao == null) {
          updateLogDao = new UpdateLogDaoImpl(this);
        }
        return updateLogDao;
      }
    }
  }
}
