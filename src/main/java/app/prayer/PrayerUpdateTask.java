/*
 * Refreshes one Room table from a server query, but only when forced or when the table is stale,
 * and tells listeners the outcome. start moves checkAndUpdate off the main thread when needed and
 * afterwards posts notifyListeners to the main thread. checkAndUpdate takes a pin in the shared
 * updatingPins map and asks needsUpdate whether a refresh is due. It then fetches the models,
 * converts them to entities and replaces the table in one transaction, records the time through
 * saveUpdateLog and posts an optional sticky event. The pin is freed only in notifyListeners, so a
 * run of checkAndUpdate that is not followed by notifyListeners keeps its pin.
 */
package app.prayer;

import android.os.Looper;
import android.util.Log;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.entity.BaseEntity;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.SelectableEntity;
import com.valtavel.newqiblaapp2019.entity.UpdateLogEntity;
import com.valtavel.newqiblaapp2019.model.BaseModel;
import com.valtavel.newqiblaapp2019.model.PrayerServerQuery;
import com.valtavel.newqiblaapp2019.model.PrayerTime;

import app.base.AppExecutors;
import app.dao.BaseDao;
import app.dao.SelectableDao;
import app.dao.UpdateLogDao;
import app.model.Record;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class PrayerUpdateTask<T extends BaseDao<B>, P extends BaseModel, B extends BaseEntity> {

    private static final String TAG = "CheckAndUpdateTask";

    /**
     * Shared by every task and created lazily by the first call to start; it supplies both the
     * background and the main-thread executors.
     */
    public static AppExecutors executors;


    public final List<UpdateListener> listeners;
    public final T dataSource;
    public final String taskName;
    public final AppDatabase database;
    public final boolean force;
    /**
     * Map shared between tasks and keyed by taskName; an entry means a run of that task is in
     * progress.
     */
    public final ConcurrentHashMap<String, Boolean> updatingPins;
    public final Class<B> entityClass;
    public final PrayerServerQuery<P> query;
    public final Record event;
    /** True while this run holds its pin in updatingPins. */
    private boolean pinned;

    public PrayerUpdateTask(ConcurrentHashMap<String, Boolean> updatingPins, AppDatabase database, T dataSource, Class<B> entityClass, PrayerServerQuery<P> query, Record event, boolean force, List<UpdateListener> listeners) {
        this.updatingPins = updatingPins;
        this.listeners = listeners;
        this.force = force;
        this.database = database;
        this.dataSource = dataSource;
        this.entityClass = entityClass;
        this.query = query;
        this.event = event;

        // The DAO's simple class name is both the pin key and the update log key, so tasks over
        // the same DAO class exclude each other and share one log entry.
        taskName = this.dataSource.getClass().getSimpleName();
    }

    public void start() {
        if (executors == null) {
            executors = new AppExecutors();
        }
        final Boolean[] result = new Boolean[]{false};
        // On the main thread the database and network work moves to the IO executor; on any other
        // thread it runs synchronously in the caller. In both cases listeners are called on the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executors.getNetworkIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    result[0] = checkAndUpdate();
                    executors.getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(result[0]);
                        }
                    });
                }
            });
        } else {
            result[0] = checkAndUpdate();
            executors.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(result[0]);
                }
            });
        }
    }

    public final Boolean checkAndUpdate() {
        // updatingPins is shared between tasks, and putIfAbsent checks and sets the pin in one
        // step. The pin set here is removed only in notifyListeners, which start() calls after
        // every return path, and only by the run that set it.
        if (updatingPins.putIfAbsent(taskName, true) != null) {
            Log.v(TAG, "Already updating pin: " + taskName);
            return false;
        }
        pinned = true;

        try {
            UpdateLogDao updateLogDao = database.getUpdateLogDao();
            if (!needsUpdate(updateLogDao)) {
                Log.v(TAG, taskName + ": Up to date");
                return false;
            }

            // query.build performs the fetch; a null or empty result leaves the table untouched
            // and reports false.
            List<P> list = query.build();
            if (list == null || list.size() == 0) {
                Log.v(TAG, taskName + ": 0 row fetched !!!");
                return false;
            }
            Log.v(TAG, taskName + ": Fetched " + list.size() + " rows");
            final B[] entities;
            // This branch is taken when PrayerTimeEntity can be assigned to entityClass, that is,
            // when entityClass is PrayerTimeEntity or one of its supertypes; each PrayerTime model
            // then expands into many rows.
            if (entityClass.isAssignableFrom(PrayerTimeEntity.class)) {
                //noinspection unchecked
                entities = (B[]) toPrayerTimeEntities((List<PrayerTime>) list);
            } else {
                entities = toEntities(list);
            }
            // For each stored selected city, the first fetched entity with the same OId takes the
            // stored order; fetched cities with no stored match keep the order they arrived with.
            if (entityClass.isAssignableFrom(CityEntity.class)) {
                // Keep the stored order of cities that are fetched again
                List<CityEntity> selected = database.getCityDao().getSelected();
                for (CityEntity city : selected) {
                    for (int i = 0; i < entities.length; i++) {
                        if (((CityEntity) entities[i]).getOId() != null && ((CityEntity) entities[i]).getOId().equals(city.getOId())) {
                            ((CityEntity) entities[i]).setOrder(city.getOrder());
                            break;
                        }
                    }

                }
            }

            // Delete and insert run in one transaction, so readers never see the table empty. A
            // failed insert rolls back the delete before its exception reaches the catch below.
            database.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    dataSource.deleteAll();
                    dataSource.insert(entities);
                }
            });

            // The log is written only after the data is in, so if this step fails, the next
            // needsUpdate still finds no recent log and refreshes again.
            saveUpdateLog(updateLogDao);
            if (event != null) {
                EventBus.getDefault().postSticky(event);
            }
            return true;
        } catch (Throwable throwable) {
            Log.e(TAG, taskName + ": " + throwable.getMessage());
            throwable.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when forced, when the log shows no update within 7 as isUpdatedWithin counts
     * it, or when the table is empty or its emptiness is unknown (null). Only a recent log
     * together with stored rows skips the update.
     */
    public final boolean needsUpdate(UpdateLogDao updateLogDao) {
        if (force) {
            return true;
        }
        if (!updateLogDao.isUpdatedWithin(taskName, 7)) {
            Log.v(TAG, "expired: " + taskName + ", updating..");
            return true;
        }
        Boolean isEmpty = dataSource.isEmpty();
        if (isEmpty != null && !isEmpty) {
            return false;
        }
        Log.v(TAG, "needsUpdate: " + taskName + ", updating..");
        return true;
    }

    public final void saveUpdateLog(UpdateLogDao updateLogDao) {

        // An existing entry gets the current time, a missing one is built from the task name
        // alone, and the same insert stores either.
        UpdateLogEntity updateLog = updateLogDao.getByKey(taskName);
        if (updateLog == null) {
            updateLog = new UpdateLogEntity(taskName);
        } else {
            updateLog.setLastUpdated(new Date());
        }
        updateLogDao.insert(updateLog);
        Log.v(TAG, taskName + ": Update Log Saved");
    }

    @SuppressWarnings("unchecked")
    public final B[] toEntities(List<P> list) {
        // Each public constructor whose first parameter is a BaseModel type is applied to every
        // model in order, filling entities[i] from list.get(i). When a model's construction
        // throws, the exception is printed and the loop goes on with the next model.
        B[] entities = (B[]) Array.newInstance(entityClass, list.size());
        for (Constructor<?> constructor : entityClass.getConstructors()) {
            if (constructor.getParameterTypes().length > 0 && BaseModel.class.isAssignableFrom(constructor.getParameterTypes()[0])) {
                Object instance = null;
                List<String> mainSelectedList = new ArrayList<>();
                boolean isSelectable = dataSource instanceof SelectableDao;

                List<String> selectedList = null;
                boolean hasSelectedItems = false;
                if(isSelectable) {
                    //noinspection rawtypes
                    selectedList = ((SelectableDao) dataSource).getSelectedIds();
                }
                for (int i = 0; i < list.size(); i++) {
                    BaseModel model = list.get(i);
                    try {
                        instance = constructor.newInstance(model);
                        entities[i] = entityClass.cast(instance);
                        // Records the selection each entity got from its model; it is used below
                        // only when no stored selection exists.
                        if (isSelectable && (((SelectableEntity) entities[i]).isSelected())) {
                            mainSelectedList.add(((SelectableEntity) entities[i]).getOId());
                        }
                        if(isSelectable && (selectedList.size() > 0)) {
                            SelectableEntity entityObj = (SelectableEntity) entities[i];
                            entityObj.setSelected(entityObj.isInSelectedList(selectedList));
                            if(!hasSelectedItems && entityObj.isSelected()) {
                                hasSelectedItems = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no stored selection, each entity whose OId was recorded above is marked
                // selected. For example, if models A and C arrive selected, A and C stay selected.
                if (isSelectable && (selectedList.size() == 0) && !hasSelectedItems) {
                    for (String oId : mainSelectedList) {
                        for (int i = 0; i < entities.length; i++) {
                            if (((SelectableEntity)entities[i]).getOId().equals(oId)) {
                                ((SelectableEntity)entities[i]).setSelected(true);
                                break;
                            }
                        }
                    }
                }
            }

        }
        if (entities.length == 0) {
            throw new IllegalStateException("Couldn't save to Room");
        }
        return entities;
    }

    public final PrayerTimeEntity[] toPrayerTimeEntities(List<PrayerTime> list) {
        List<PrayerTimeEntity> entityList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PrayerTime time = list.get(i);
            String calculationMethod = time.getCalculationMethod();
            String city = time.getCity();
            HashMap<String, ArrayList<HashMap<String, Object>>> timeData = time.getTimeData();
            // Each PrayerTime holds rows for two schools under the keys HANAFI and SHAFI. A
            // missing key makes get return null and the loop below throw, which checkAndUpdate
            // reports as false.
            ArrayList<HashMap<String, Object>> hanafiList = timeData.get("HANAFI");
            ArrayList<HashMap<String, Object>> shafiList = timeData.get("SHAFI");
            PrayerTimeEntity result;
            // One entity is made per row map, tagged with city, school and calculation method: a
            // model with 30 Hanafi and 30 Shafi rows gives 60 entities.
            for (int j = 0; j < hanafiList.size(); j++) {
                result = new PrayerTimeEntity(hanafiList.get(j), city, "HANAFI", calculationMethod);
                entityList.add(result);
            }
            for (int j = 0; j < shafiList.size(); j++) {
                result = new PrayerTimeEntity(shafiList.get(j), city, "SHAFI", calculationMethod);
                entityList.add(result);
            }
        }
        if (entityList.size() == 0) {
            throw new IllegalStateException("Couldn't save to Room");
        }
        PrayerTimeEntity[] entities = entityList.toArray(new PrayerTimeEntity[0]);
        return entities;
    }

    public final void notifyListeners(Boolean result) {
        // The pin is released before listeners run, so a listener can start the same task again.
        // A run that found the pin taken leaves it to the run that holds it.
        if (pinned) {
            pinned = false;
            updatingPins.remove(taskName);
        }
        if (listeners != null) {
            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onComplete(result);
                }
            }
        }

    }


    /**
     * When start is used, this is called on the main thread; success is true only after the table
     * was replaced and the log saved.
     */
    public interface UpdateListener {
        void onComplete(boolean success);
    }

}
