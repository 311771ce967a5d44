/*
 * Lets subclasses keep an onHandleIntent method: JobIntentService calls onHandleWork on its own
 * background thread, one work item after another, and each intent is passed on as it came.
 */
package com.valtavel.newqiblaapp2019.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Base of the app's JobIntentServices: each enqueued work item is handed to onHandleIntent.
 */
public abstract class BaseService extends JobIntentService {

    public BaseService(String name) {
        super();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }

    public abstract void onHandleIntent(Intent intent);
}
