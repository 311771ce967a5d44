// Stand-in for SmartTable's ICellBackgroundFormat (SmartTable is not served): paints a cell's background.
package com.bin.david.form.data.format.bg;

import android.view.View;

public interface ICellBackgroundFormat<T> {
    void drawBackground(View cell, T cellInfo);
}
