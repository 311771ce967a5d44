// Stand-in for SmartTable's CellInfo (shortened name; SmartTable is not served): b is the cell's row index.
package j.b.a.a.c;

public class c {
    public final int b;

    public c(int row) {
        this.b = row;
    }
}
