// Stand-in for the maker's delayed AdMob interstitial (not served): after the delay no ad is ready, so onReady gets false on the main thread; onShown (an ad was shown) is not called.
package lib.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdmobInterstitials {

    public interface ReadyListener {
        void onReady(boolean shown);
    }

    public static void showAfterDelay(int delayMs, Activity activity, String enabledKey, String unitIdKey,
                                      ReadyListener onReady, Runnable onShown) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> onReady.onReady(false), delayMs);
    }
}
