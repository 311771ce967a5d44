// Stand-in for SmartTable's TableInfo (SmartTable is not served): setTitleHeight() is kept only.
package com.bin.david.form.data;

public class TableInfo {
    public int titleHeight;

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }
}
