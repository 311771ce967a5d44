// Stand-in for the maker's ad-flow library (not served): no step has an ad, so show() goes straight on to the next activity and closes the current one, as a splash flow does.
package ads.core;

import android.app.Activity;
import android.content.Intent;

public class AdFlow {
    private final Activity activity;
    private final Class<? extends Activity> next;

    AdFlow(Activity activity, Class<? extends Activity> next) {
        this.activity = activity;
        this.next = next;
    }

    public void show() {
        if (next != null) {
            activity.startActivity(new Intent(activity, next));
        }
        activity.finish();
    }
}
