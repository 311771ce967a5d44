// Stand-in for the maker's ad library, holder style (not served): no ad is loaded or shown, so the listener (an ad-shown report) is never called.
package app.ads.base;

import android.app.Activity;
import android.widget.LinearLayout;

@SuppressWarnings("unchecked")
public abstract class AdHolder<T extends AdHolder<T>> {

    public interface Listener {
        void onShown(String source);
    }

    public AdHolder(Activity activity, LinearLayout container, String enabledKey) {
    }

    public T setBackgroundColor(int type, int colorRes) {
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
