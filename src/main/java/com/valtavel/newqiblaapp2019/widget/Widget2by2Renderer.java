/*
 * Fills the widget_2x3 layout with the city name, all six prayer names and times with the current
 * one highlighted, and the time left until the next prayer.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.content.Context;

import com.valtavel.newqiblaapp2019.R;

/**
 * Provides layout functionality for the widget
 */
public class Widget2by2Renderer extends BaseWidgetRenderer {
    public Widget2by2Renderer(Context context) {
        super(context, R.layout.widget_2x3);
    }

    @Override
    public void render() {
        updateCityName();
        updatePrayerTimes();
        updatePrayerList();
        updateRemainingTime();
    }

}
