// Stand-in for the maker's custom (house) banner, core style (not served): no banner image is fetched or shown.
package app.ads.custom;

import android.app.Activity;
import android.widget.LinearLayout;

public class CustomBanner {

    public CustomBanner(Activity activity, LinearLayout container, String showKey) {
    }

    public void show(String packageUriKey, String imageUriKey) {
    }
}
