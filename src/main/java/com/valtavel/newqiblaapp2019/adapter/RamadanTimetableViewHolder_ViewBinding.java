/*
 * Fills the four TextView fields of a RamadanTimetableViewHolder from a source view and clears
 * them again on unbind. Each lookup throws if its id is missing, so after the constructor all four
 * fields are set. A second unbind throws, because the first one has already set target to null.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.view.View;
import android.widget.TextView;
import com.valtavel.newqiblaapp2019.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RamadanTimetableViewHolder_ViewBinding implements Unbinder {
  public RamadanTimetableViewHolder target;

  public RamadanTimetableViewHolder_ViewBinding(RamadanTimetableViewHolder target, View source) {
    this.target = target;

    target.hijri = Utils.findRequiredViewAsType(source, R.id.hijri_date, "field 'hijri'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.fajr = Utils.findRequiredViewAsType(source, R.id.fajr_time, "field 'fajr'", TextView.class);
    target.maghrib = Utils.findRequiredViewAsType(source, R.id.maghrib_time, "field 'maghrib'", TextView.class);
  }

  @Override
  public void unbind() {
    RamadanTimetableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hijri = null;
    target.date = null;
    target.fajr = null;
    target.maghrib = null;
  }
}
