// Stand-in for SmartTable's BaseAbstractGridFormat (shortened name; SmartTable is not served): whether a content cell gets its vertical (a) and horizontal (b) grid line.
package j.b.a.a.c.g.e;

import j.b.a.a.c.c;

public abstract class a {

    public abstract boolean a(int column, int row, c cellInfo);

    public abstract boolean b(int column, int row, c cellInfo);
}
