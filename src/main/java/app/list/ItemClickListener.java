/*
 * Callback for a tapped list row, given the row's adapter position.
 */
package app.list;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int adapterPosition);
}
