// Stand-in for the maker's ad library start-up, its other name (not served): there is no ad SDK to start.
package app.ads.core;

import android.app.Activity;

public class AdsManager {

    public static void initialize(Activity activity) {
    }
}
