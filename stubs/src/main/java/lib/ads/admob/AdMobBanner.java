// Stand-in for the maker's AdMob banner, its other name (not served): no ad is loaded or shown.
package lib.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.ads.base.BaseAd;

public class AdMobBanner extends BaseAd<AdMobBanner> {

    public AdMobBanner(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }
}
