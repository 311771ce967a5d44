// Stand-in for the maker's Facebook native ad (not served): no ad is loaded or shown.
package lib.ads.facebook;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.ads.base.BaseNativeAd;

public class FacebookNativeAd extends BaseNativeAd<FacebookNativeAd> {

    public enum Format { NATIVE_BANNER }

    public FacebookNativeAd(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public FacebookNativeAd setFormat(Format format) {
        return this;
    }
}
