// Stand-in for the maker's AdMob banner, holder style (not served): no ad is loaded or shown.
package app.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.base.AdHolder;

public class BannerAdHolder extends AdHolder<BannerAdHolder> {

    public BannerAdHolder(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }
}
