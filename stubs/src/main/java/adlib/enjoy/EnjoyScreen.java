// Stand-in for the maker's ad library "adlib" (not served): the "enjoy" screen's ad hooks, which the app supplies.
package adlib.enjoy;

import android.app.Activity;
import android.widget.LinearLayout;

import adlib.interstitial.InterstitialLoader;

public class EnjoyScreen {

    public interface AdProvider {
        InterstitialLoader createInterstitial(Activity activity);

        void showNative(Activity activity, LinearLayout bar);
    }
}
