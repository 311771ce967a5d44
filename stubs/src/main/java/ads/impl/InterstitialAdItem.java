// Stand-in for the maker's ad-flow library (not served): an interstitial step of a flow; it never has an ad.
package ads.impl;

public class InterstitialAdItem {

    public InterstitialAdItem(String enabledKey) {
    }

    public InterstitialAdItem setUnitId(String unitIdKey) {
        return this;
    }
}
