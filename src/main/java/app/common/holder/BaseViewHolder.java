/*
 * A RecyclerView row holder that is also the list adapter's EntityBinder, so the adapter can hand
 * each row its entity, position and hosting activity.
 */
package app.common.holder;

import android.app.Activity;
import android.view.View;

import adlib.list.BaseListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a list adapter: bindEntity fills the row with one entity.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements BaseListAdapter.EntityBinder<T> {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindEntity(Activity activity, T entity, int position);
}
