// Stand-in for the maker's list library (not served): a row holder that NativeAdsListAdapter binds.
package ads.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity activity, T item, int position);
}
