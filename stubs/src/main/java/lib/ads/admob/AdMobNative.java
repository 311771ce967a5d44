// Stand-in for the maker's AdMob native ad, its other name (not served): no ad is loaded or shown.
package lib.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.ads.base.BaseNativeAd;

public class AdMobNative extends BaseNativeAd<AdMobNative> {

    public enum Type { NATIVE_BANNER }

    public AdMobNative(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public AdMobNative setType(Type type) {
        return this;
    }
}
