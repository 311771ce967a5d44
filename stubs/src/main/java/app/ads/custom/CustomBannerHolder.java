// Stand-in for the maker's custom (house) banner, holder style (not served): no banner image is fetched or shown.
package app.ads.custom;

import android.app.Activity;
import android.widget.LinearLayout;

public class CustomBannerHolder {

    public CustomBannerHolder(Activity activity, LinearLayout container, String showKey) {
    }

    public void load(String packageUriKey, String imageUriKey) {
    }
}
