/*
 * Runs the post-save steps on the main thread: a forced sync, an optional undo snackbar, a sticky
 * CityRecord for city screens, and a widget refresh.
 */
package com.valtavel.newqiblaapp2019.fragments;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;
import com.valtavel.newqiblaapp2019.widget.BaseWidgetProvider;
import com.google.android.material.snackbar.Snackbar;

import app.model.CityRecord;

import org.greenrobot.eventbus.EventBus;

public class SaveCompletedRunnable implements Runnable {

    public final SaveCitiesRunnable saveTask;

    public SaveCompletedRunnable(SaveCitiesRunnable saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        // Prayer parameters are synced again because the city list changed; forced, since the stored
        // times are recent but lack an added city.
        ServerSyncService.syncPrayerParams(this.saveTask.callback.context, AppDatabase.getDatabase(this.saveTask.callback.anchorView.getContext()), true, null);
        if (this.saveTask.callback.showSnackbar) {
            Snackbar snackbar = Snackbar.make(this.saveTask.callback.anchorView, "City list saved", Snackbar.LENGTH_LONG);
            // Undo resaves the earlier order through UndoClickListener.
            snackbar.setAction("Undo", new UndoClickListener(this));
            snackbar.show();
        }
        // Sticky, so a CityFragment that registers later in onStart still receives it and reloads.
        EventBus.getDefault().postSticky(new CityRecord());
        BaseWidgetProvider.requestUpdate();
    }
}
