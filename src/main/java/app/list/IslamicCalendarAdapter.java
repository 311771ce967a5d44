/*
 * Lists Islamic calendar entities in rows built from the list_item layout, mixing in native ads
 * when remote config enables them and ads are allowed. Through getEntity, callers can read an
 * entity by index with no range error past the end.
 */
package app.list;

import android.app.Activity;
import android.view.View;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.adapter.ItemViewHolder;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;

import adlib.config.AdConfig;
import adlib.list.AdPositioner;
import adlib.list.NativeAdsListAdapter;

import java.util.List;

public class IslamicCalendarAdapter extends NativeAdsListAdapter<IslamicCalendarEntity, ItemViewHolder> {

    public IslamicCalendarAdapter(Activity activity) {
        // The ad switch and unit id are read once here, so later config changes do not reach an
        // adapter that already exists.
        super(activity, R.layout.list_item, null, isNativeEnabled(), getNativeUnitId());
    }

    public static boolean isNativeEnabled() {
        return AdConfig.getInstance().getBoolean("native_list_enabled") && AdConfig.isAdsAllowed();
    }

    public static String getNativeUnitId() {
        return AdConfig.getInstance().getString("native_list_unit_id");
    }

    @Override
    public AdPositioner<?> createAdPositioner() {
        AdPositioner<?> positioner = new AdPositioner<>();
        positioner.setInterval(4);
        return positioner;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    public IslamicCalendarEntity getEntity(int index) {
        List<IslamicCalendarEntity> items = getItems();
        if (items == null) {
            return null;
        }

        // Index 5 in a five-item list returns null; a negative index still throws from List.get.
        if (items.size() <= index) {
            return null;
        }

        return items.get(index);
    }
}
