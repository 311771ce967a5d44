// Stand-in for the maker's custom (house) banner (not served): no banner image is fetched or shown.
package lib.ads.custom;

import android.app.Activity;
import android.widget.LinearLayout;

public class CustomBanner {

    public CustomBanner(Activity activity, LinearLayout container, String showKey) {
    }

    public void load(String packageUriKey, String imageUriKey) {
    }

    public void show(String packageUriKey, String imageUriKey) {
        load(packageUriKey, imageUriKey);
    }
}
