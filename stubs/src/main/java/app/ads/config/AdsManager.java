// Stand-in for the maker's ad library start-up (holder style; not served): there is no ad SDK to start.
package app.ads.config;

import android.app.Activity;

public class AdsManager {

    public static void init(Activity activity) {
    }
}
