// Stand-in for the maker's ad-flow library (not served): a native ad in a container; no ad is loaded, so onShown is never called.
package ads.impl;

import android.app.Activity;
import android.widget.LinearLayout;

public class NativeAdItem {

    public enum Size { NATIVE_XL }

    public interface OnShown {
        void onShown(String adapter);
    }

    public NativeAdItem(Activity activity, LinearLayout container, String enabledKey) {
    }

    public NativeAdItem onShown(OnShown listener) {
        return this;
    }

    public NativeAdItem setSize(Size size) {
        return this;
    }

    public NativeAdItem setUnitId(String unitIdKey) {
        return this;
    }
}
