/*
 * Base class for fragments that set the host activity's title from getTitleResId, both when the
 * view is created and on each resume, and that also clear the action bar subtitle. Hosts are cast
 * to MainActivity. The static runOnLayout helper runs a task once, on the next global layout pass
 * of a view, and then unregisters its listener.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.valtavel.newqiblaapp2019.activities.MainActivity;

import j.a.b.b;

public abstract class TitledFragment extends Fragment {

	public static void runOnLayout(final View v, final Runnable runnable) {
		final ViewTreeObserver observer = v.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The observer captured at registration can stop being alive. In that case the
				// view's current observer is used to remove the listener.
				final ViewTreeObserver thisObserver = observer.isAlive() ? observer : v.getViewTreeObserver();
				// Removing the listener before running the task keeps the task to a single run.
				removeLayoutListener(thisObserver, this);
				runnable.run();
			}
		});
	}

	@SuppressWarnings("deprecation")
	public static void removeLayoutListener(final ViewTreeObserver observer, final ViewTreeObserver.OnGlobalLayoutListener listener) {
		// removeOnGlobalLayoutListener exists from API 16 onward. Earlier releases only offer
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			observer.removeOnGlobalLayoutListener(listener);
		} else {
			observer.removeGlobalOnLayoutListener(listener);
		}
	}

	public MainActivity getMainActivity() {
		// Returns null once the fragment is detached. Any other host type would throw
		// ClassCastException at the cast.
		if (super.getActivity() == null)
			return null;
		else
			return (MainActivity) super.getActivity();
	}

	public abstract Integer getTitleResId();

	public void updateTitle() {
		if (getMainActivity() != null) {
			getMainActivity().setTitle(getTitleResId());

			// hide subtitle
			getMainActivity().getSupportActionBar().setSubtitle(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateTitle();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		b.a(getContext());

		updateTitle();
	}
}
