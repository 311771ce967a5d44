// Stand-in for the maker's AdMob native ad, core style (not served): no ad is loaded or shown, so the event listener is never called.
package app.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdmobNative {

    public enum NativeType { NATIVE_BANNER }

    public AdmobNative(Activity activity, LinearLayout container, String enabledKey) {
    }

    public void prepare() {
    }

    public void setNativeType(NativeType type) {
    }

    public void setEventListener(AdmobBanner.EventListener listener) {
    }

    public void loadAd(String unitIdKey) {
    }
}
