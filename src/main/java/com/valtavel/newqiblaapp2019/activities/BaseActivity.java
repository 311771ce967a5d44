/*
 * Base for AppCompat activities. It attaches a base context that carries the saved language and is
 * wrapped for Calligraphy fonts, then on create sets the title from the label declared for the
 * activity in the manifest.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LocaleUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = LocaleUtils.applySavedLanguage(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    /**
     * Reads the label resource declared for this activity; 0 means none was declared, so the
     * current title is kept. A NameNotFoundException is caught and ignored.
     */
    public final void applyActivityLabel() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int labelRes = info.labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyActivityLabel();
    }

}
