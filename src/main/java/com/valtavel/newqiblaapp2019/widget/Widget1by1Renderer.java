package com.valtavel.newqiblaapp2019.widget;

import android.content.Context;

import com.valtavel.newqiblaapp2019.R;

/**
 * Provides layout functionality for the widget
 */
public class Widget1by1Renderer extends BaseWidgetRenderer {
    public Widget1by1Renderer(Context context) {
        super(context, R.layout.widget_1x1);
    }

    @Override
    public void render() {
        // next prayer time, current prayer name, and time remaining
        updateNextPrayer();
        // updateNextPrayer and this call write different views, so their order does not matter.
        updateCurrentPrayer();
        updateRemainingTime();
    }
}
