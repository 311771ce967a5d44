/*
 * Pulls cities, calculation methods, Islamic calendar days and prayer times from the server into
 * the local database. Each sync is a PrayerUpdateTask built from a DAO, an entity class, a query
 * and a record type. syncAll seeds the two schools and starts the city and calculation-method
 * syncs. Only after both of those report completion does it build the prayer-time query from their
 * selected ids. Completion listeners then reschedule the calendar and reminder alarms and refresh
 * the notification and widgets. Scheduled runs arrive through onHandleIntent, which also books the
 * next sync.
 */
package com.valtavel.newqiblaapp2019.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.entity.BaseEntity;
import com.valtavel.newqiblaapp2019.entity.CalculationMethodEntity;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.SchoolEntity;
import com.valtavel.newqiblaapp2019.model.BaseModel;
import com.valtavel.newqiblaapp2019.model.CalculationMethod;
import com.valtavel.newqiblaapp2019.model.City;
import com.valtavel.newqiblaapp2019.model.IslamicCalendar;
import com.valtavel.newqiblaapp2019.model.PrayerServerQuery;
import com.valtavel.newqiblaapp2019.model.PrayerTime;
import com.valtavel.newqiblaapp2019.receiver.IslamicCalendarAlarmReceiver;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;
import com.valtavel.newqiblaapp2019.receiver.ServerSyncAlarmReceiver;
import com.valtavel.newqiblaapp2019.widget.BaseWidgetProvider;

import app.dao.BaseDao;
import app.dao.SchoolDao;
import app.dao.SelectableDao;
import app.model.CityRecord;
import app.model.ConfigRecord;
import app.model.DayRecord;
import app.model.EventRecord;
import app.model.FileRecord;
import app.model.Record;
import app.prayer.PrayerUpdateTask;
import app.qibla.helper.AppPreferences;
import app.util.PrayerNotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class ServerSyncService extends BaseService {

    /**
     * Keys name updates in progress. The map is handed to every PrayerUpdateTask created here, and
     * syncPrayerParams uses the key ParamsForPrayer to skip overlapping runs.
     */
    public static ConcurrentHashMap<String, Boolean> runningUpdates = new ConcurrentHashMap<>();

    public ServerSyncService() {
        super("ServerSyncService");
    }

    public static void enqueueUpdate(Context context, boolean force) {
        Intent intent = new Intent();
        intent.putExtra("force", force);
        // Job id 1 must stay the same for every enqueue of this class. The force flag travels as a
        // boolean extra that onHandleIntent reads back.
        JobIntentService.enqueueWork(context, ServerSyncService.class, 1, intent);
    }

    public static void runSync(Context context, BaseDao baseDao,
                                Class entityClazz, PrayerServerQuery query, Record record,
                                boolean force, PrayerUpdateTask.UpdateListener updateListener) {

        // Wraps the single listener into a list through enqueueWithListener.
        enqueueWithListener(context, baseDao,
                entityClazz, query, record, force,
                updateListener);
    }

    public static void runSyncWithListeners(Context context, BaseDao baseDao,
                                             Class entityClazz, PrayerServerQuery query, Record record,
                                             boolean force, List<PrayerUpdateTask.UpdateListener> updateListener) {

        enqueueWithListeners(context, baseDao,
                entityClazz, query, record, force,
                updateListener);
    }

    public static void syncCalculationMethods(final Context context, boolean force,
                                              PrayerUpdateTask.UpdateListener listener) {
        PrayerServerQuery query = CalculationMethod.query();
        AppDatabase appDatabase = AppDatabase.getDatabase(context);
        // Calculation methods are synced as config records. The listener is passed through
        // unchanged and may be null.
        enqueueWithListener(context, appDatabase.getCalculationMethodDao(),
                CalculationMethodEntity.class, query, new ConfigRecord(), force, listener);
    }

    public static void syncAll(final Context context, final boolean force) {

        final AppDatabase appDatabase = AppDatabase.getDatabase(context);
        // A one-element array lets the anonymous listener change the count, since captured locals
        // must be effectively final. The city sync and the calculation-method sync share this
        // listener, so the count goes 0, 1, 2. The second completion starts syncPrayerParams
        // whether or not either sync changed data.
        final int[] completedJobs = {0};
        // Prayer times need both cities and calculation methods, so they are synced once both are done
        PrayerUpdateTask.UpdateListener updateListener = new PrayerUpdateTask.UpdateListener() {
            @Override
            public void onComplete(boolean updated) {
                completedJobs[0]++;
                if(completedJobs[0]>=2){
                    syncPrayerParams(context,appDatabase,force,null);
                }
            }
        };

        // Seeding and calendars run independently of the prayer-time chain, and the calendar sync
        // gets no listener from here.
        seedSchools(appDatabase);
        syncCities(context, force, updateListener);
        syncCalculationMethods(context,force,updateListener);
        syncIslamicCalendars(context,force,null);
    }

    public static <T extends BaseDao<B>, P extends BaseModel, B extends BaseEntity> void enqueueWithListeners(
                                             Context context, T baseDao,
                                             Class<B> entityClass,
                                             PrayerServerQuery<P> query, Record record, boolean force,
                                             List<PrayerUpdateTask.UpdateListener> updateListener) {

        AppDatabase appDatabase = AppDatabase.getDatabase(context);
        // The task is created and started here, so no job is queued with JobIntentService despite
        // the method names.
        new PrayerUpdateTask<>(runningUpdates, appDatabase,
                baseDao,
                entityClass, query, record, force,
                updateListener).start();
    }

    public static <T extends BaseDao<B>, P extends BaseModel, B extends BaseEntity> void enqueueWithListener(
                                            Context context, T baseDao,
                                            Class<B> entityClass,
                                            PrayerServerQuery<P> query, Record record, boolean force,
                                            PrayerUpdateTask.UpdateListener updateListener) {
        List<PrayerUpdateTask.UpdateListener> listeners = new ArrayList<>();
        // The listener is added even when null, as happens through the ...Now helpers.
        listeners.add(updateListener);
        enqueueWithListeners(context, baseDao,
                entityClass, query, record, force,
                listeners);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.v("ServerSyncService", "onHandleIntent");
        // The next sync is scheduled before this one runs, so the schedule is booked even if
        // syncAll throws.
        ServerSyncAlarmReceiver.scheduleSync(getApplicationContext());
        boolean force = false;
        // A null intent means an unforced sync.
        if(intent!=null){
            force = intent.getBooleanExtra("force", false);
        }
        syncAll(getApplicationContext(), force);
    }

    public static void syncCitiesNow(Context context){
        syncCities(context,false,null);
    }

    public static void seedSchools(AppDatabase appDatabase) {
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SchoolDao schoolDao = appDatabase.getSchoolDao();
                List<SchoolEntity> schoolEntityList = schoolDao.getAll();

                // Exactly two stored schools means seeding was done. Any other count, zero
                // included, inserts both rows again.
                if (schoolEntityList.size() == 2) {
                    return;
                }

                SchoolEntity shafi = new SchoolEntity();
                shafi.setName("Shafi");
                shafi.setOId("SHAFI");
                shafi.setSelected(false);

                SchoolEntity hanafi = new SchoolEntity();
                hanafi.setName("Hanafi");
                hanafi.setOId("HANAFI");
                // Hanafi starts as the selected school; Shafi does not.
                hanafi.setSelected(true);

                schoolDao.insert(shafi, hanafi);
                // The event is posted on the disk thread after the insert returns.
                EventBus.getDefault().post(new FileRecord());
            }
        });
    }

    public static void syncIslamicCalendarsNow(Context context){
        syncIslamicCalendars(context,false,null);
    }

    public static void syncIslamicCalendars(final Context context, boolean force,final PrayerUpdateTask.UpdateListener updateListener) {

        PrayerServerQuery query = IslamicCalendar.query();
        AppDatabase appDatabase = AppDatabase.getDatabase(context);

        AppPreferences prefs = AppPreferences.getInstance(context);

        // A changed locale for this key forces the sync even when the caller did not ask for it.
        if(prefs.checkLocaleChanged("islamic-calendars")){
            Log.v("ServerSyncService","Locale has changed for Islamic Calendar. Updated forced");
            force = true;
        }

        List<PrayerUpdateTask.UpdateListener> listeners = new ArrayList<>();
        listeners.add(updateListener);
        // This listener reschedules the calendar alarm on every completion, whether or not data
        // changed. The caller's listener, possibly null, comes first in the list.
        listeners.add(new PrayerUpdateTask.UpdateListener() {
            @Override
            public void onComplete(boolean updated) {
                IslamicCalendarAlarmReceiver.scheduleAlarm(context);
            }
        });

        enqueueWithListeners(context, appDatabase.getIslamicCalendarDao(),
                IslamicCalendarEntity.class, query, new DayRecord(), force, listeners);
    }

    public static void syncCities(final Context context, final boolean forceSync,
                                  final PrayerUpdateTask.UpdateListener updateListener) {
        final AppDatabase database = AppDatabase.getDatabase(context);
        // The preference check and the database read both happen on the network executor, off the
        // caller's thread.
        MyApp.getHelper().getNetworkIoExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // The value is copied because the captured parameter is final, and the locale
                // check may raise it.
                boolean force = forceSync;
                AppPreferences prefs = AppPreferences.getInstance(context);

                if(prefs.checkLocaleChanged("cities")){
                    Log.v("ServerSyncService","Locale has changed for Cities. Updated forced");
                    force = true;
                }

                List<String> ids = database.getCityDao().getSelectedIds();

                // The query asks for selected cities and carries the locally selected ids as they
                // are, even when that list is empty.
                PrayerServerQuery query = City.query().whereEqualTo("selected", true)
                        .whereEqualTo("ids", ids);
                runSync(context, database.getCityDao(),
                        CityEntity.class, query, new CityRecord(), force, updateListener);
            }
        });
    }

    public static void syncPrayerParams(final Context context, AppDatabase database, boolean force,
                                         final PrayerUpdateTask.UpdateListener updateListener){

        // While a run is being prepared, a second call reports not-updated at once instead of
        // waiting.
        if (ServerSyncService.runningUpdates.containsKey("ParamsForPrayer")) {
            Log.v("ServerSyncService", "Already updating : ParamsForPrayer");
            if(updateListener!=null){
                updateListener.onComplete(false);
            }
            return;
        }

        // The key is set on the calling thread before the background work begins, so a call made
        // right after this one sees it.
        ServerSyncService.runningUpdates.put("ParamsForPrayer", true);
        new AsyncTask<Void, Void, PrayerServerQuery<PrayerTime>>() {
            @Override
            public PrayerServerQuery<PrayerTime> doInBackground(Void... voids) {

                List<String> cityIds = new ArrayList<>();
                List<String> calcIds = new ArrayList<>();

                // The count of 2 matches the two addIds calls below, each of which counts down
                // once.
                CountDownLatch countDownLatch = new CountDownLatch(2);

                addIds(countDownLatch, cityIds, database.getCityDao());

                addIds(countDownLatch, calcIds, database.getCalculationMethodDao());
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Log.e("ServerSyncService", "Interrupted exception: " + e.getMessage());
                    return null;
                }

                // Both lists must be non-empty; with no selected city or calculation method there
                // is nothing to query.
                if (calcIds.size() == 0
                        || cityIds.size() == 0) {
                    Log.e("ServerSyncService", "Prayer times couldn't " +
                            "updated, because of missing Parameters");
                    return null;
                }

                // All selected cities go into one query, but only the first selected calculation
                // method is used.
                return PrayerServerQuery.getQuery(PrayerTime.class)
                        .whereEqualTo("cities", cityIds)
                        .whereEqualTo("calculationMethod", calcIds.get(0));
            }

            @Override
            public void onPostExecute(PrayerServerQuery<PrayerTime> query) {
                if (query != null) {
                    List<PrayerUpdateTask.UpdateListener> updateListeners = new ArrayList<>();
                    updateListeners.add(updateListener);
                    updateListeners.add(new PrayerUpdateTask.UpdateListener() {
                        @Override
                        public void onComplete(boolean updated) {
                            // Alarms, the prayer notification and widgets are refreshed only when
                            // the prayer-time sync reports new data.
                            if(!updated){
                                return;
                            }
                            PrayerTimesReminderAlarmReceiver.scheduleAlarm(context);
                            PrayerNotificationHelper.updateNotificationIfEnabled(context);
                            BaseWidgetProvider.requestUpdate();
                        }
                    });
                    runSyncWithListeners(context,
                            database.getPrayerTimeDao(), PrayerTimeEntity.class,
                            query, new EventRecord(), force, updateListeners);
                } else if (updateListener != null) {
                    // With no query, the caller is told nothing was updated, and no prayer-time
                    // task is started.
                    updateListener.onComplete(false);
                }

                // The guard key is cleared as soon as the prayer-time task has been started or
                // skipped, not when that task finishes.
                ServerSyncService.runningUpdates.remove("ParamsForPrayer");
            }

            // Collects the selected ids and always releases the latch
            public final void addIds(CountDownLatch countDownLatch, List<String> ids, SelectableDao<?> selectableDao) {
                try {
                    // The selected ids are appended to the list the caller passed in.
                    ids.addAll(selectableDao.getSelectedIds());
                } finally {
                    countDownLatch.countDown();
                }
            }
        }.executeOnExecutor(MyApp.getHelper().getDiskIoExecutor());
    }

    /**
     * The ...Now helpers run unforced and pass no listener.
     */
    public static void syncCalculationMethodsNow(Context context) {
        syncCalculationMethods(context,false,null);
    }

    public static void syncPrayerParamsNow(Context context, AppDatabase database) {
        syncPrayerParams(context,database,false,null);
    }

    public static void enqueueDefaultUpdate(Context context) {
        // Queues an unforced job that reaches syncAll through onHandleIntent instead of syncing
        // directly.
        enqueueUpdate(context, false);
    }

}
