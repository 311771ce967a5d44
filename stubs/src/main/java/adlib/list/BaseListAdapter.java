// Stand-in for the maker's list library "adlib" (not served): a RecyclerView adapter over a list of items, one row layout, holders bound through bindEntity.
package adlib.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder & BaseListAdapter.EntityBinder<T>>
        extends RecyclerView.Adapter<VH> {

    /** What the row holders implement (app.common.holder.BaseViewHolder). */
    public interface EntityBinder<T> {
        void bindEntity(Activity activity, T entity, int position);
    }

    private final Activity activity;
    private final int layoutRes;
    private List<T> items;

    public BaseListAdapter(Activity activity, int layoutRes, List<T> items) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public abstract VH createViewHolder(View view);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindEntity(activity, items.get(position), position);
    }
}
