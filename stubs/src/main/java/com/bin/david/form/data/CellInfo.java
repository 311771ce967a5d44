// Stand-in for SmartTable's CellInfo (SmartTable is not served): row is the cell's row index.
package com.bin.david.form.data;

public class CellInfo {
    public final int row;

    public CellInfo(int row) {
        this.row = row;
    }
}
