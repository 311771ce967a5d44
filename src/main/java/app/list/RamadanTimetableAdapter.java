/*
 * Shows prayer time entities as rows of the Ramadan timetable layout; createViewHolder wraps each
 * row view it is given in a new RamadanTimetableViewHolder.
 */
package app.list;

import android.app.Activity;
import android.view.View;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.adapter.RamadanTimetableViewHolder;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;

import adlib.list.BaseListAdapter;

public class RamadanTimetableAdapter extends BaseListAdapter<PrayerTimeEntity, RamadanTimetableViewHolder> {

    public RamadanTimetableAdapter(Activity activity) {
        super(activity, R.layout.list_item_ramadan_timetable, null);
    }

    @Override
    public RamadanTimetableViewHolder createViewHolder(View view) {
        return new RamadanTimetableViewHolder(view);
    }
}
