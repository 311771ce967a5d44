// Stand-in for the maker's ad library "adlib" (not served): a native ad in a container; no ad is loaded.
package adlib.core;

import android.app.Activity;
import android.widget.LinearLayout;

public class NativeAdLoader {

    public NativeAdLoader(Activity activity, LinearLayout container, String enabledKey) {
    }

    public void load(String unitIdKey) {
    }
}
