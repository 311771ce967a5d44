// Stand-in for SmartTable's TableConfig (com.github.huangyanbin:SmartTable, not served): the settings SmartTable reads when it lays out its cells.
package com.bin.david.form.core;

import android.graphics.Color;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {

    final FontStyle titleText = new FontStyle(Color.DKGRAY), contentText = new FontStyle(Color.DKGRAY);
    final LineStyle gridLine = new LineStyle(Color.LTGRAY);
    ICellBackgroundFormat<CellInfo> background;
    BaseAbstractGridFormat grid;
    int horizontalPadding = 10, verticalPadding = 10;
    public boolean showXSequence = true, showYSequence = true, showTableTitle = true;

    public void setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        background = format;
    }

    public void setTableGridFormat(BaseAbstractGridFormat format) {
        grid = format;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /** Kept; this table has no column letters. */
    public void setShowXSequence(boolean show) {
        showXSequence = show;
    }

    /** Kept; this table has no row numbers. */
    public void setShowYSequence(boolean show) {
        showYSequence = show;
    }

    /** Kept; this table has no title. */
    public void setShowTableTitle(boolean show) {
        showTableTitle = show;
    }

    public FontStyle getColumnTitleStyle() {
        return titleText;
    }

    public FontStyle getContentStyle() {
        return contentText;
    }

    public LineStyle getContentGridStyle() {
        return gridLine;
    }
}
