/*
 * Fills the widget_4x2 layout with the city name, a 24-hour clock, today's date, the six prayer
 * rows with the current one highlighted, and the time left until the next prayer.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.content.Context;

import com.valtavel.newqiblaapp2019.R;

/**
 * Provides layout functionality for the widget
 */
public class Widget4by2Renderer extends BaseWidgetRenderer {

    public Widget4by2Renderer(Context context) {
        super(context, R.layout.widget_4x2);
    }

    @Override
    public void render() {
        updateCityName();
        updateTime();
        updateDate();
        updatePrayerTimes();
        updatePrayerList();
        updateRemainingTime();
    }
}
