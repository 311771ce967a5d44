// Stand-in for the maker's Facebook native ad, holder style (not served): no ad is loaded or shown.
package app.ads.facebook;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.base.AdHolder;

public class FbNativeAdHolder extends AdHolder<FbNativeAdHolder> {

    public enum Style { NATIVE_BANNER }

    public FbNativeAdHolder(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public FbNativeAdHolder setStyle(Style style) {
        return this;
    }
}
