// Stand-in for SmartTable's BaseCellBackgroundFormat (SmartTable is not served): fills a cell with the colour getBackGroundColor() gives, none for 0.
package com.bin.david.form.data.format.bg;

import android.view.View;

public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {

    public abstract int getBackGroundColor(T cellInfo);

    @Override
    public void drawBackground(View cell, T cellInfo) {
        int color = getBackGroundColor(cellInfo);
        if (color != 0) {
            cell.setBackgroundColor(color);
        }
    }
}
