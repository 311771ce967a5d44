// Stand-in for the maker's AdMob banner, core style (not served): no ad is loaded or shown, so the event listener (an ad-shown report) is never called.
package app.ads.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdmobBanner {

    public interface EventListener {
        void onShown(View adView);
    }

    public AdmobBanner(Activity activity, LinearLayout container, String enabledKey) {
    }

    public void setStyle(int type, int colorRes) {
    }

    public void setEventListener(EventListener listener) {
    }

    public void loadAd(String unitIdKey) {
    }
}
