// Stand-in for the maker's native-ad view binder, in its other ad library (not served): binds as lib.ads.NativeAdBinder does.
package ads.render;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdBinder {

    public static void bind(UnifiedNativeAd ad, UnifiedNativeAdView view) {
        lib.ads.NativeAdBinder.bind(ad, view);
    }
}
