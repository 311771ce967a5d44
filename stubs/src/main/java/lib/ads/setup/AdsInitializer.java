// Stand-in for the maker's ad library start-up (not served): there is no ad SDK to start.
package lib.ads.setup;

import android.app.Activity;

public class AdsInitializer {

    public static void init(Activity activity) {
    }
}
