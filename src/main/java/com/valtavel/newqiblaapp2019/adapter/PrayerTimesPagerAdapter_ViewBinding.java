/*
 * Wires a PrayerTimesPagerAdapter to the views under a source view. The constructor looks up each
 * required id, stores the views in the adapter's fields and attaches click listeners that forward
 * to onCityClick, onLeftClick and onRightClick. The three clickable views are also kept in this
 * binding's own fields, because unbind needs them to detach those listeners after it has cleared
 * the adapter's references. The constructor must run before the adapter reads any bound field, and
 * unbind may run only once per binding.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;
import com.google.android.material.internal.CheckableImageButton;

public class PrayerTimesPagerAdapter_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public PrayerTimesPagerAdapter target;

    /**
     * Holds the city view only so unbind can remove its click listener; the next two fields do the
     * same for the left and right buttons.
     */
    public View view2131230858;

    public View view2131230995;

    public View view2131231140;

    public PrayerTimesPagerAdapter_ViewBinding(final PrayerTimesPagerAdapter target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not under source, and the description text names
        // the field and method in that error, so a missing view fails here rather than later as a
        // null field.
        view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onCityClick'");
        target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
        view2131230858 = view;
        // The listener captures target, so the adapter stays reachable from the view until unbind
        // removes it; the debouncing base class drops a click that arrives while an earlier click
        // is still being debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onLeftClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", Button.class);
        view2131230995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onRightClick'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", Button.class);
        view2131231140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
        target.timeLeft = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeft'", TextView.class);
        target.remainingProgress = Utils.findRequiredViewAsType(source, R.id.remaining_progress, "field 'remainingProgress'", ProgressBar.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", LinearLayout.class);
        // Each lookup throws rather than return null, so times always holds six views in the order
        // fajr, sunrise, dhuhr, asr, maghrib, isha; index 0 is fajr and index 5 is isha, and any
        // code that indexes the list relies on that order.
        target.times = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.fajr_time, "field 'times'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.sunrise_time, "field 'times'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.dhuhr_time, "field 'times'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.asr_time, "field 'times'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.maghrib_time, "field 'times'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.isha_time, "field 'times'", TextView.class));
        // Same six-entry order as times, so texts.get(i) belongs to the same prayer as
        // times.get(i).
        target.texts = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.fajr_text, "field 'texts'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.sunrise_text, "field 'texts'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.dhuhr_text, "field 'texts'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.asr_text, "field 'texts'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.maghrib_text, "field 'texts'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.isha_text, "field 'texts'", TextView.class));
        // Icons follow that order too, so one index selects the time, the text and the icon of a
        // single prayer.
        target.timeIcons = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.fajr_icon, "field 'timeIcons'", CheckableImageButton.class), 
            Utils.findRequiredViewAsType(source, R.id.sunrise_icon, "field 'timeIcons'", CheckableImageButton.class), 
            Utils.findRequiredViewAsType(source, R.id.dhuhr_icon, "field 'timeIcons'", CheckableImageButton.class), 
            Utils.findRequiredViewAsType(source, R.id.asr_icon, "field 'timeIcons'", CheckableImageButton.class), 
            Utils.findRequiredViewAsType(source, R.id.maghrib_icon, "field 'timeIcons'", CheckableImageButton.class), 
            Utils.findRequiredViewAsType(source, R.id.isha_icon, "field 'timeIcons'", CheckableImageButton.class));
    }

    @Override
    public void unbind() {
        PrayerTimesPagerAdapter target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.city = null;
        target.left = null;
        target.right = null;
        target.timeLeft = null;
        target.remainingProgress = null;
        target.nativeAdContainer = null;
        target.times = null;
        target.texts = null;
        target.timeIcons = null;

        // Listeners are removed through the stored views, because target's fields were just set to
        // null; without this step the anonymous listeners would keep the adapter reachable from
        // the views.
        view2131230858.setOnClickListener(null);
        view2131230858 = null;
        view2131230995.setOnClickListener(null);
        view2131230995 = null;
        view2131231140.setOnClickListener(null);
        view2131231140 = null;
    }
}
