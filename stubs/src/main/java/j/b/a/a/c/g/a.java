// Stand-in for SmartTable's IFormat (shortened name; SmartTable is not served): turns a field value into cell text.
package j.b.a.a.c.g;

public interface a<T> {
    String a(T value);
}
