// Stand-in for SmartTable's BaseCellBackgroundFormat (shortened name; SmartTable is not served): fills a cell with the colour b() gives, none for 0.
package j.b.a.a.c.g.b;

import android.view.View;

public abstract class a<T> implements c<T> {

    public abstract int b(T cellInfo);

    @Override
    public void a(View cell, T cellInfo) {
        int color = b(cellInfo);
        if (color != 0) {
            cell.setBackgroundColor(color);
        }
    }
}
