/*
 * Reports whether an activity can still be used: false when it is null, finishing, or (on API 17
 * and later) destroyed, and true otherwise.
 */
package app.qibla.helper;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    public static boolean isActivityAlive(Activity activity) {
        boolean isDestroyed = false;

        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = activity.isDestroyed();
        }

        if (activity == null || isDestroyed || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

}
