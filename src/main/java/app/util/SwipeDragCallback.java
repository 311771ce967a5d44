package app.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.v.a.j_2;

public class SwipeDragCallback extends j_2.f {

	public final RecyclerItemListener moveListener;
	public boolean dragEnabled;

	/**
	 * The listener receives every move and swipe; it is fixed for the callback's lifetime.
	 */
	public SwipeDragCallback(RecyclerItemListener listener) {
		moveListener = listener;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	@Override
	public int c(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
		// up | down
		int dragFlags = dragEnabled ? 3 : 0;
		// start | end
		int swipeFlags = dragEnabled ? 48 : 0;

		// Drag and swipe both follow the single dragEnabled flag.
		return j_2.f.d(dragFlags, swipeFlags);
	}

	@Override
	public boolean b(RecyclerView recyclerView, RecyclerView.b0 source, RecyclerView.b0 target) {
		if (source.k() != target.k())
			return false;

		// Positions are passed through; reordering the data is left to the listener.
		moveListener.onItemMoved(source.i(), target.i());
		return true;
	}

	@Override
	public void b(RecyclerView.b0 viewHolder, int direction) {
		moveListener.onItemSwiped(viewHolder.i(), viewHolder);
	}

	/**
	 * Every view holder passed here must implement DragStateListener, or the cast throws.
	 */
	@Override
	public void a(RecyclerView.b0 viewHolder, int actionState) {
		// any state other than idle
		if (actionState != 0) {
			((DragStateListener) viewHolder).onItemSelected();
		}

		super.a(viewHolder, actionState);
	}

	@Override
	public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
		super.a(recyclerView, viewHolder);
		// Restores full opacity, undoing the fade applied while swiping.
		viewHolder.a_4.setAlpha(1.0f);

		((DragStateListener) viewHolder).onItemClear();
	}

	@Override
	public boolean b() {
		return true;
	}

	@Override
	public boolean c() {
		return true;
	}

	@Override
	public void a(Canvas c, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		// swiping
		if (actionState == 1) {
			final View view = viewHolder.a_4;

			// Fades with distance: half the width swiped gives alpha 0.5, the full width gives 0.
			view.setAlpha(1 - Math.abs(dX) / view.getWidth());
		}
	}
}
