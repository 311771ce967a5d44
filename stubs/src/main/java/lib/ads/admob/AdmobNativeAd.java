// Stand-in for the maker's AdMob native ad (not served): no ad is loaded or shown.
package lib.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.ads.base.BaseNativeAd;

public class AdmobNativeAd extends BaseNativeAd<AdmobNativeAd> {

    public enum Format { NATIVE_BANNER }

    public AdmobNativeAd(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, container, enabledKey);
    }

    public AdmobNativeAd prepare() {
        return this;
    }

    public AdmobNativeAd setFormat(Format format) {
        return this;
    }
}
