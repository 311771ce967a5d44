// Stand-in for SmartTable's LineStyle (SmartTable is not served): a line colour.
package com.bin.david.form.data.style;

public class LineStyle {
    public int color;

    public LineStyle(int color) {
        this.color = color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
