/*
 * Receives the reorder and swipe events that SwipeDragCallback reports from a RecyclerView.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemListener {

	void onItemMoved(int fromPosition, int toPosition);

	void onItemSwiped(int position, RecyclerView.ViewHolder viewHolder);

}
