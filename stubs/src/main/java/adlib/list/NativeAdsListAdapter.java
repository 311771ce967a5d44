// Stand-in for the maker's list library "adlib" (not served): a RecyclerView adapter over a list of items that would mix in native ads; no ad is loaded, so there are no ad rows.
package adlib.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ads.ui.BaseItemHolder;

public abstract class NativeAdsListAdapter<T, VH extends BaseItemHolder<T>> extends RecyclerView.Adapter<VH> {
    private final Activity activity;
    private final int layoutRes;
    private List<T> items;

    public NativeAdsListAdapter(Activity activity, int layoutRes, List<T> items, boolean nativeEnabled, String nativeUnitId) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public abstract AdPositioner<?> createAdPositioner();

    public abstract VH createViewHolder(View view);

    public List<T> getItems() {
        return items;
    }

    public void updateEntries(List<T> entries) {
        this.items = entries;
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
        holder.bind(activity, items.get(position), position);
    }
}
