// Stand-in for SmartTable's TableConfig (com.github.huangyanbin:SmartTable, not served): the settings SmartTable reads when it lays out its cells.
package com.bin.david.form.core;

import android.graphics.Color;

import j.b.a.a.c.c;

public class TableConfig {

    /** A colour setting: a() sets it. */
    public static class Style {
        public int color;

        Style(int color) {
            this.color = color;
        }

        public void a(int color) {
            this.color = color;
        }
    }

    final Style titleText = new Style(Color.DKGRAY), contentText = new Style(Color.DKGRAY), gridLine = new Style(Color.LTGRAY);
    j.b.a.a.c.g.b.c<c> background;
    j.b.a.a.c.g.e.a grid;
    int horizontalPadding = 10, verticalPadding = 10;
    public boolean showXSequence = true, showYSequence = true, showTableTitle = true;

    /** Content cell background format. */
    public void a(j.b.a.a.c.g.b.c<c> format) {
        background = format;
    }

    /** Content grid format. */
    public void a(j.b.a.a.c.g.e.a format) {
        grid = format;
    }

    public void a(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void b(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /** Column letters (kept; this table has none). */
    public void a(boolean show) {
        showXSequence = show;
    }

    /** Row numbers (kept; this table has none). */
    public void b(boolean show) {
        showYSequence = show;
    }

    /** Table title (kept; this table has none). */
    public void c(boolean show) {
        showTableTitle = show;
    }

    /** Column title text colour. */
    public Style j() {
        return titleText;
    }

    /** Content text colour. */
    public Style e() {
        return contentText;
    }

    /** Grid line colour. */
    public Style c() {
        return gridLine;
    }
}
