/*
 * Gives a platform PreferenceActivity the AppCompat action bar and widgets by routing content
 * views, menus, the action bar and lifecycle callbacks through one AppCompatDelegate. getDelegate
 * creates the delegate on first use. Each lifecycle override passes the event on, so the
 * delegate's state follows the activity's. The base context is wrapped twice before it is
 * attached: first with the saved language, then with Calligraphy's wrapper.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.valtavel.newqiblaapp2019.R;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.LocaleUtils;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    /**
     * Created lazily, with no callback. Every forwarded call must reach this same instance, so it
     * is kept rather than recreated.
     */
    public AppCompatDelegate delegate;

    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    public void attachBaseContext(Context base) {
        Context context = LocaleUtils.applySavedLanguage(base);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory must be installed before super.onCreate, which can inflate views; the
        // delegate's onCreate also runs first, so its setup is in place by then.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The delegate's title is always set to the app name; the title passed in reaches only the
        // platform superclass.
        getDelegate().setTitle(getString(R.string.app_name));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content goes through the delegate, so it is placed inside AppCompat's decor, below its
        // action bar.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }
}
