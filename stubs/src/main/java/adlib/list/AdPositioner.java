// Stand-in for the maker's ad library "adlib" (not served): the spacing of ad rows in a list (there are none: no ad is loaded).
package adlib.list;

public class AdPositioner<T> {
    public int interval;

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
