// Stand-in for SmartTable's TableData (shortened name; SmartTable is not served): the table's name, rows and columns.
package j.b.a.a.c.i;

import java.util.Arrays;
import java.util.List;

import j.b.a.a.c.f.b;

public class a<T> {
    public final String name;
    public final List<T> rows;
    public final List<b<?>> columns;
    private final Info info = new Info();

    /** Table info; g() sets the title height (kept only). */
    public static class Info {
        public int titleHeight;

        public void g(int titleHeight) {
            this.titleHeight = titleHeight;
        }
    }

    public a(String name, List<T> rows, b<?>... columns) {
        this.name = name;
        this.rows = rows;
        this.columns = Arrays.asList(columns);
    }

    public Info j() {
        return info;
    }
}
