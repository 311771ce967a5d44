// Stand-in for SmartTable's Column (SmartTable is not served): a title and a row field, read by name and formatted.
package com.bin.david.form.data.column;

import java.lang.reflect.Field;

import com.bin.david.form.data.format.IFormat;

public class Column<T> {
    public final String title;
    private final String fieldName;
    private final IFormat<T> format;
    public boolean fixed;

    public Column(String title, String fieldName, IFormat<T> format) {
        this.title = title;
        this.fieldName = fieldName;
        this.format = format;
    }

    /** Fixed: stays in place when the table scrolls sideways (kept; this table scrolls as a whole). */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    @SuppressWarnings("unchecked")
    public String text(Object row) {
        for (Class<?> type = row.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(row);
                return value == null ? "" : format.format((T) value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + row.getClass());
    }
}
