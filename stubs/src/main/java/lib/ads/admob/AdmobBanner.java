// Stand-in for the maker's AdMob banner (not served): no ad is loaded or shown.
package lib.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.ads.base.BaseAd;

public class AdmobBanner extends BaseAd<AdmobBanner> {

    public AdmobBanner(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public AdmobBanner setBackground(int type, int colorRes) {
        return setStyle(type, colorRes);
    }
}
