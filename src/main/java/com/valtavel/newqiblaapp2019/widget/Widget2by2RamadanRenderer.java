package com.valtavel.newqiblaapp2019.widget;

import android.content.Context;

import com.valtavel.newqiblaapp2019.R;

/**
 * Provides layout functionality for the widget
 */
public class Widget2by2RamadanRenderer extends BaseWidgetRenderer {
    public Widget2by2RamadanRenderer(Context context) {
        // The layout must contain next_prayer_time, next_prayer_name and the remaining-time views.
        super(context, R.layout.widget_2x2);
    }

    @Override
    public void render() {
        // next Fajr/Maghrib time, its name, and time remaining
        updateNextFajrMaghrib();
        // Puts the suhoor or Fajr label in the name view, where other widgets show the current
        // prayer.
        updateSahoor();
        updateFajrMaghribRemaining();
    }

}
