/*
 * Receives the stored city list and decides whether a new order needs saving. The new entities are
 * renumbered 1 to n in list order and compared with a copy of the stored list. If they differ, a
 * SaveCitiesRunnable replaces the stored cities inside one database transaction.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.entity.CityEntity;

import app.prayer.PrayerTimesLoader;
import app.qibla.helper.ActivityStateUtils;

import java.util.ArrayList;
import java.util.List;

public final class CityOrderSaveCallback implements PrayerTimesLoader.ListCallback<CityEntity> {
    public final List<CityEntity> entities;
    public final Context context;
    public final View anchorView;
    public final boolean showSnackbar;

    public CityOrderSaveCallback(List<CityEntity> entities, Context context, View anchorView, boolean showSnackbar) {
        this.entities = entities;
        this.context = context;
        this.anchorView = anchorView;
        this.showSnackbar = showSnackbar;
    }

    @Override
    public void onLoaded(List<CityEntity> list) {
        // Copy of the stored order, kept for undo
        ArrayList sortedCopy = new ArrayList(list);
        int i = 0;
        for (CityEntity entity : entities) {
            // Pre-increment starts the numbering at 1, so three cities get orders 1, 2 and 3.
            entity.setOrder(++i);
        }

        if (ActivityStateUtils.areListsEqual(sortedCopy, entities)) {
            Log.w("CityFragment", "Lists are already same");
            return;
        }

        AppDatabase.getDatabase(this.context).runInTransaction(
                new SaveCitiesRunnable(this, AppDatabase.getDatabase(this.context).getCityDao(), sortedCopy));
    }
}
