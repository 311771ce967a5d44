// Stand-in for the maker's Facebook native ad, its other name (not served): no ad is loaded or shown.
package lib.ads.facebook;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.ads.base.BaseNativeAd;

public class FacebookNative extends BaseNativeAd<FacebookNative> {

    public enum Type { NATIVE_BANNER }

    public FacebookNative(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public FacebookNative setType(Type type) {
        return this;
    }
}
