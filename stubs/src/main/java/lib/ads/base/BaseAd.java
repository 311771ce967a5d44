// Stand-in for the maker's ad library (not served): no ad is loaded or shown, so the container stays as it is and the listener (an ad-shown report) is never called.
package lib.ads.base;

import android.app.Activity;
import android.widget.LinearLayout;

@SuppressWarnings("unchecked")
public abstract class BaseAd<T extends BaseAd<T>> {

    public interface Listener {
        void onShown(String source);
    }

    public BaseAd(Activity activity, LinearLayout container, String enabledKey) {
    }

    public T setStyle(int type, int colorRes) {
        return (T) this;
    }

    public T setListener(Listener listener) {
        return (T) this;
    }

    /** No ad can be had: nothing is requested. */
    public T load(String unitIdKey) {
        return (T) this;
    }
}
