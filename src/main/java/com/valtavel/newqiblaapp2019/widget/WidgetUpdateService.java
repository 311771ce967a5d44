/*
 * Rebuilds widget RemoteViews in the background. enqueueUpdate packs an optional id array into an
 * Intent and queues it. onHandleIntent turns the Intent into the ids to refresh, using every
 * instance of the listed providers when no ids were given, and hands them to the disk I/O
 * executor. updateWidgets loads today's prayer times once. For each id it either renders the first
 * entry with the renderer mapped to that widget's provider or shows a message layout when nothing
 * was loaded.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.service.BaseService;

import app.prayer.PrayerTimesLoader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Updates widgets. Builds the RemoteViews for all instances of the provided widgets.
 */
public class WidgetUpdateService extends BaseService {

    /**
     * getAllWidgetIds finds only widgets of these providers. A new widget size needs an entry here
     * and another in rendererByProvider.
     */
    public static final Class[] providerClasses = new Class[]{
            Widget1by1Provider.class,
            Widget2by2Provider.class,
            Widget4by1Provider.class,
            Widget4by2Provider.class,
            Widget2by2RamadanProvider.class,
    };

    /**
     * Keyed by class name so the lookup can use ComponentName.getClassName. Providers missing from
     * this map get Widget1by1Renderer.
     */
    public static final HashMap<String, Class<? extends BaseWidgetRenderer>>
            rendererByProvider = new HashMap<String, Class<? extends BaseWidgetRenderer>>() {{
        put(Widget1by1Provider.class.getName(), Widget1by1Renderer.class);
        put(Widget2by2Provider.class.getName(), Widget2by2Renderer.class);
        put(Widget4by1Provider.class.getName(), Widget4by1Renderer.class);
        put(Widget4by2Provider.class.getName(), Widget4by2Renderer.class);
        put(Widget2by2RamadanProvider.class.getName(), Widget2by2RamadanRenderer.class);
    }};

    public static void updateAll(Context context) {
        // Passing null leaves out the ids extra, which onHandleIntent reads as every widget.
        enqueueUpdate(context, null);
    }

    public static void enqueueUpdate(Context context, int[] widgetIds) {
        Intent intent = new Intent();
        if (widgetIds != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        }

        // 4 is the job id. JobIntentService expects the same id for every enqueue of one service
        // class.
        JobIntentService.enqueueWork(context, WidgetUpdateService.class, 4, intent);
    }

    public static int[] toIntArray(ArrayList<Integer> elements) {
        int[] ret = new int[elements.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = elements.get(i);
        }
        return ret;
    }

    public static int[] getAllWidgetIds(Context context, AppWidgetManager appWidgetManager) {
        ArrayList<Integer> allIds = new ArrayList<>();
        for (Class providerClass : providerClasses) {
            ComponentName componentName = new ComponentName(context, providerClass);
            int[] ids = appWidgetManager.getAppWidgetIds(componentName);
            // A provider with no placed instances adds nothing. With no instances at all, the
            // result is an empty array and updateWidgets loops zero times.
            if (ids != null) {
                for (int id : ids) {
                    allIds.add(id);
                }
            }
        }
        return toIntArray(allIds);
    }

    public static void performUpdate(WidgetUpdateService updateService,AppWidgetManager appWidgetManager,int[] appWidgetIds){
        updateService.updateWidgets(appWidgetManager,appWidgetIds);
    }
    public WidgetUpdateService() {
        super("WidgetUpdateService");
    }


    @Override
    public void onHandleIntent(Intent intent) {
        Log.v("WidgetUpdateService", "onHandleIntent");
        if (intent != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            final int[] appWidgetIds = intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) :
                    getAllWidgetIds(this, appWidgetManager);
            // The ids are fixed at this point. The load and the redraw run later on the disk I/O
            // executor.
            MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    performUpdate(WidgetUpdateService.this,appWidgetManager, appWidgetIds);
                }
            });
        }
    }

    public final void updateWidgets( AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        boolean isAnyCitySelected = true;
        List<PrayerTimesWithCityName> citiesTimes = PrayerTimesLoader.loadTodayPrayerTimes(this);
        // When the list is empty, every id gets the message layout instead of prayer times.
        if (citiesTimes.size() == 0) {
            isAnyCitySelected = false;
        }

        for (int id : appWidgetIds) {
            AppWidgetProviderInfo widgetInfo = appWidgetManager.getAppWidgetInfo(id);
            // getAppWidgetInfo returns null for an id with no widget behind it, and such ids are
            // skipped.
            if (widgetInfo == null) {
                continue;
            }

            RemoteViews views;
            if (isAnyCitySelected) {
                // A new renderer is created for each id, because each renderer owns its own
                // RemoteViews.
                BaseWidgetRenderer renderer = getRenderer(widgetInfo.provider);
                // shows only the top city times for all widgets
                renderer.setPrayerTimes(citiesTimes.get(0));
                renderer.render();
                views = renderer.getViews();
            } else {
                views = new RemoteViews(getPackageName(), R.layout.widget_message);
                views.setOnClickPendingIntent(R.id.root, BaseWidgetRenderer.createClickIntent(this));
            }

            appWidgetManager.updateAppWidget(id, views);
        }
    }

    public final BaseWidgetRenderer getRenderer(ComponentName provider) {
        Class rendererClass = rendererByProvider.get(provider.getClassName());
        if (rendererClass == null) { rendererClass = Widget1by1Renderer.class; }
        try {
            // Needs a public constructor that takes only a Context, which every mapped renderer
            // has. On any failure the error is logged and null is returned.
            Constructor constructor = rendererClass.getConstructor(new Class[]{Context.class});
            return (BaseWidgetRenderer) constructor.newInstance(this);
        } catch (Throwable t) {
            Log.e("SERVICE", t.getMessage());
            return null;
        }
    }
}
