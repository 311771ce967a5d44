/*
 * Loads one fixed animation resource id and starts it on the given view.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimations {

	public static void animateView(View v) {
		Animation anim = AnimationUtils.loadAnimation(v.getContext(), 2130772010);
		v.startAnimation(anim);
	}
}
