// Stand-in for SmartTable's ICellBackgroundFormat (shortened name; SmartTable is not served): paints a cell's background.
package j.b.a.a.c.g.b;

import android.view.View;

public interface c<T> {
    void a(View cell, T cellInfo);
}
