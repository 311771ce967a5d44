// Stand-in for the maker's interstitial library (not served): builds an interstitial that never has an ad.
package lib.ads.core;

import android.app.Activity;

public class InterstitialBuilder {

    /** Reports ad events (shown, clicked, closed); with no ad there are none. */
    public interface Listener {
        void onEvent(String source, String adAction, int errorCode);
    }

    public InterstitialBuilder(Activity activity) {
    }

    public InterstitialBuilder add(InterstitialOption option) {
        return this;
    }

    public InterstitialBuilder setListener(Listener listener) {
        return this;
    }

    public Interstitial build() {
        return new Interstitial();
    }
}
