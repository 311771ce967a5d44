/*
 * Base class for prayer-time fragments that must redraw as the clock reaches each new minute. The
 * Handler is created in onAttach and refreshTask in onCreate. While the fragment is resumed, the
 * task runs one second after the next minute boundary, calls refreshContent if the fragment is
 * visible, and then schedules itself again. onPause cancels the cycle. The options menu opens the
 * monthly view for the id that getCityId returns.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.activities.MonthlyViewActivity;

public abstract class PrayerTimesFragment extends TitledFragment {
	public Handler handler;
	public Runnable refreshTask;

	abstract public String getCityId();

	abstract public void refreshContent();

	public final void scheduleRefresh() {
		synchronized (this) {
			if (handler != null) {
				// Removing any pending run first keeps at most one refresh queued. For example, if
				// the current time modulo 60000 is 45000, the delay is 60000 + 1000 - 45000 =
				// 16000 ms, which lands one second after the next minute.
				handler.removeCallbacks(refreshTask);
				// 1 second after next minute
				final long delayInMillis = DateUtils.MINUTE_IN_MILLIS + DateUtils.SECOND_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS;
				Log.d("PrayerTimesFragment", "page will refresh after: " + delayInMillis + " ms");
				handler.postDelayed(refreshTask, delayInMillis);
			}
		}
	}

	public final void cancelRefresh() {
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// handler is null before onAttach, so scheduleRefresh and cancelRefresh do nothing until
		// then. The no-argument Handler posts to the looper of the calling thread.
		handler = new Handler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		refreshTask = new Runnable() {
			@Override
			public void run() {
				// When the fragment is not visible, the task neither refreshes nor reschedules, so
				// the chain stops until onResume calls scheduleRefresh again.
				if (isVisible()) {
					refreshContent();
					triggerRefresh(PrayerTimesFragment.this);
				}
			}
		};
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items that other menu contributors added, so only this fragment's
		// menu is shown.
		menu.clear();
		inflater.inflate(R.menu.menu_prayer_times, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.monthly_view) {
			Intent intent = new Intent(getContext(), MonthlyViewActivity.class);
			// The monthly view receives the city id under the "cityId" extra.
			intent.putExtra("cityId", getCityId());
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		scheduleRefresh();
	}

	@Override
	public Integer getTitleResId() {
		return R.string.title_prayer_times;
	}

	public static void triggerRefresh(PrayerTimesFragment fragment) {
		fragment.scheduleRefresh();
	}

}
