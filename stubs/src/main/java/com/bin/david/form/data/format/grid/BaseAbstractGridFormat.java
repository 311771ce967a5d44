// Stand-in for SmartTable's BaseAbstractGridFormat (SmartTable is not served): whether a content cell gets its vertical and horizontal grid line.
package com.bin.david.form.data.format.grid;

import com.bin.david.form.data.CellInfo;

public abstract class BaseAbstractGridFormat {

    public abstract boolean isShowVerticalLine(int column, int row, CellInfo cellInfo);

    public abstract boolean isShowHorizontalLine(int column, int row, CellInfo cellInfo);
}
