// Stand-in for the maker's ad library (not served): native ad base; no ad is loaded.
package lib.ads.base;

import android.app.Activity;
import android.widget.LinearLayout;

public abstract class BaseNativeAd<T extends BaseNativeAd<T>> extends BaseAd<T> {

    public BaseNativeAd(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public void init() {
    }
}
