/*
 * Builds one Room database for the whole process and exposes a DAO per table; every caller shares
 * the instance that the first getDatabase call creates.
 */
package com.valtavel.newqiblaapp2019;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.CalculationMethodDao;
import app.dao.CityDao;
import app.dao.IslamicCalendarDao;
import app.dao.PrayerTimeDao;
import app.dao.ReminderDao;
import app.dao.SchoolDao;
import app.dao.UpdateLogDao;

/**
 * The app's database; AppDatabase_Impl holds its schema (version 2). An older file is dropped and
 * recreated, as there is no migration.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public static AppDatabase getDatabase(Context context) {
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads, and the second null test stops two threads that both saw null from building two
        // databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton never holds on to the
                    // caller's activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "qibla.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CalculationMethodDao getCalculationMethodDao();

    public abstract CityDao getCityDao();

    public abstract IslamicCalendarDao getIslamicCalendarDao();

    public abstract PrayerTimeDao getPrayerTimeDao();

    public abstract ReminderDao getReminderDao();

    public abstract SchoolDao getSchoolDao();

    public abstract UpdateLogDao getUpdateLogDao();

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All seven deletes run in one transaction, so a failure leaves every table as it was.
        runInTransaction(() -> {
            for (String table : new String[]{"CalculationMethodEntity", "PrayerTimeEntity", "SchoolEntity",
                    "CityEntity", "UpdateLogEntity", "IslamicCalendarEntity", "ReminderEntity"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
        });
    }
}
