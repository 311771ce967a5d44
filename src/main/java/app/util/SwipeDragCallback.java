/*
 * Connects ItemTouchHelper gestures to a RecyclerItemListener. While dragEnabled is set, rows can
 * be long-pressed and dragged vertically or swiped sideways, and each move or swipe is forwarded
 * with adapter positions. A swiped row fades in proportion to its distance. View holders must
 * implement DragStateListener, because they are told when a gesture starts and ends.
 */
package app.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

	public final RecyclerItemListener moveListener;
	public boolean dragEnabled;

	public SwipeDragCallback(RecyclerItemListener listener) {
		moveListener = listener;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// With dragEnabled false, both flag sets are 0. That disables drag and swipe even though
		// the enable methods below return true.
		int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
		int swipeFlags = dragEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;

		return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Only rows of the same view type can swap. Returning false keeps the dragged row in
		// place.
		if (source.getItemViewType() != target.getItemViewType())
			return false;

		moveListener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		moveListener.onItemSwiped(viewHolder.getAdapterPosition(), viewHolder);
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// ItemTouchHelper passes a null holder when the state goes idle, so the cast is done only
		// for active states.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			((DragStateListener) viewHolder).onItemSelected();
		}

		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		// Restores the alpha that onChildDraw lowered during a swipe, so a recycled view does not
		// stay faded.
		viewHolder.itemView.setAlpha(1.0f);

		((DragStateListener) viewHolder).onItemClear();
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			final View view = viewHolder.itemView;

			// Example: width 400 and dX -100 give alpha 0.75. A full-width swipe reaches 0.
			view.setAlpha(1 - Math.abs(dX) / view.getWidth());
		}
	}
}
