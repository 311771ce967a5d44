/*
 * Fills the widget_4x1 layout with the same steps as the 2-by-2 renderer: the city name, the six
 * prayer rows with the current one highlighted, and the remaining time.
 */
package com.valtavel.newqiblaapp2019.widget;

import android.content.Context;

import com.valtavel.newqiblaapp2019.R;

/**
 * Provides layout functionality for the widget
 */
public class Widget4by1Renderer extends BaseWidgetRenderer {
    public Widget4by1Renderer(Context context) {
        super(context, R.layout.widget_4x1);
    }

    @Override
    public void render() {
        updateCityName();
        updatePrayerTimes();
        updatePrayerList();
        updateRemainingTime();
    }
}
