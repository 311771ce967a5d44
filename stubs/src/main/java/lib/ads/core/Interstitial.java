// Stand-in for the maker's interstitial library (not served): there is no ad to show.
package lib.ads.core;

public class Interstitial {

    public void show() {
    }

    public void autoShow(long intervalMs) {
    }
}
