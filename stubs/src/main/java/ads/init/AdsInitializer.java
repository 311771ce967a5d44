// Stand-in for the maker's ad-flow library start-up (not served): there is no ad SDK to start.
package ads.init;

import android.app.Activity;

public class AdsInitializer {

    public static void init(Activity activity) {
    }
}
