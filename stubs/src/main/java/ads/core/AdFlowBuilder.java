// Stand-in for the maker's ad-flow library (not served): builds a flow of ad steps followed by the next activity.
package ads.core;

import android.app.Activity;

import ads.impl.InterstitialAdItem;

public class AdFlowBuilder {

    /** Called when a step shows an ad; with no ad it never is. */
    public interface OnShown {
        void onShown(String adapter, Object value, Object items);
    }

    private final Activity activity;
    private Class<? extends Activity> next;

    public AdFlowBuilder(Activity activity) {
        this.activity = activity;
    }

    public AdFlowBuilder addItem(InterstitialAdItem item) {
        return this;
    }

    public AdFlowBuilder onShown(OnShown listener) {
        return this;
    }

    public AdFlowBuilder setNextActivity(Class<? extends Activity> next) {
        this.next = next;
        return this;
    }

    public AdFlow build() {
        return new AdFlow(activity, next);
    }
}
