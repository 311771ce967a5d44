// Stand-in for SmartTable's TableData (SmartTable is not served): the table's name, rows and columns.
package com.bin.david.form.data.table;

import java.util.Arrays;
import java.util.List;

import com.bin.david.form.data.TableInfo;
import com.bin.david.form.data.column.Column;

public class TableData<T> {
    public final String name;
    public final List<T> rows;
    public final List<Column<?>> columns;
    private final TableInfo info = new TableInfo();

    public TableData(String name, List<T> rows, Column<?>... columns) {
        this.name = name;
        this.rows = rows;
        this.columns = Arrays.asList(columns);
    }

    public TableInfo getTableInfo() {
        return info;
    }
}
