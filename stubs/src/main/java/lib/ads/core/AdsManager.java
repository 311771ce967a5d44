// Stand-in for the maker's ad library start-up, its other name (not served): there is no ad SDK to start.
package lib.ads.core;

import android.app.Activity;

public class AdsManager {

    public static void init(Activity activity) {
    }
}
