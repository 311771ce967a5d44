// Stand-in for the maker's ad-flow library (not served): a banner in a container; no ad is loaded, so onShown is never called.
package ads.impl;

import android.app.Activity;
import android.widget.LinearLayout;

public class BannerAdItem {

    public interface OnShown {
        void onShown(String adapter);
    }

    public BannerAdItem(Activity activity, LinearLayout container, String enabledKey) {
    }

    public BannerAdItem onShown(OnShown listener) {
        return this;
    }

    public BannerAdItem setUnitId(String unitIdKey) {
        return this;
    }
}
