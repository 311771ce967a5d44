// Stand-in for the maker's ad library "adlib" (not served): one ad unit's enabled key and unit-id keys; no ad is loaded.
package adlib.core;

public class AdUnit {

    public AdUnit(String enabledKey) {
    }

    public AdUnit addUnitIdKey(String unitIdKey) {
        return this;
    }
}
