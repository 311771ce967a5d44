// Stand-in for the maker's AdMob native ad, holder style (not served): no ad is loaded or shown.
package app.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.base.AdHolder;

public class NativeAdHolder extends AdHolder<NativeAdHolder> {

    public enum Style { NATIVE_BANNER }

    public NativeAdHolder(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public NativeAdHolder prepare() {
        return this;
    }

    public NativeAdHolder setStyle(Style style) {
        return this;
    }
}
