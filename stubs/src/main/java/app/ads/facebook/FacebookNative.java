// Stand-in for the maker's Facebook native ad, core style (not served): no ad is loaded or shown, so the event listener is never called.
package app.ads.facebook;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.admob.AdmobBanner;

public class FacebookNative {

    public enum NativeType { NATIVE_BANNER }

    public FacebookNative(Activity activity, LinearLayout container, String enabledKey) {
    }

    public void setNativeType(NativeType type) {
    }

    public void setEventListener(AdmobBanner.EventListener listener) {
    }

    public void loadAd(String unitIdKey) {
    }
}
