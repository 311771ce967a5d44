/*
 * Handles the snackbar's Undo tap by sending the pre-save list back through
 * CityFragment.saveCities, which validates and compares it like any other order.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;

// Saves the previous city order again, without a snackbar
public class UndoClickListener implements View.OnClickListener {
    public final SaveCompletedRunnable saveCompleted;

    public UndoClickListener(SaveCompletedRunnable saveCompleted) {
        this.saveCompleted = saveCompleted;
    }

    @Override
    public void onClick(View v) {
        SaveCitiesRunnable saveTask = this.saveCompleted.saveTask;
        CityFragment.saveCities(saveTask.callback.anchorView, saveTask.sortedCopy, false);
    }
}
