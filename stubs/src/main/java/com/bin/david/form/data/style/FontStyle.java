// Stand-in for SmartTable's FontStyle (SmartTable is not served): a text colour.
package com.bin.david.form.data.style;

public class FontStyle {
    public int textColor;

    public FontStyle(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
