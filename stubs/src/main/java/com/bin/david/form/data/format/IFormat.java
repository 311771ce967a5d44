// Stand-in for SmartTable's IFormat (SmartTable is not served): turns a field value into cell text.
package com.bin.david.form.data.format;

public interface IFormat<T> {
    String format(T value);
}
