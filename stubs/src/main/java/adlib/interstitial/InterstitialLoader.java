// Stand-in for the maker's ad library "adlib" (not served): an interstitial made of ad units; no ad is loaded.
package adlib.interstitial;

import android.app.Activity;

import adlib.core.AdUnit;

public class InterstitialLoader {

    public InterstitialLoader(Activity activity) {
    }

    public InterstitialLoader addUnit(AdUnit unit) {
        return this;
    }
}
