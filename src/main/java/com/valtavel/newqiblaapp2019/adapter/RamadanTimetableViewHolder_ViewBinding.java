package com.valtavel.newqiblaapp2019.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the four text fields of one timetable row. Each id must exist in source, or binding
 * throws.
 */
public class RamadanTimetableViewHolder_ViewBinding implements Unbinder {
  public RamadanTimetableViewHolder target;

  public RamadanTimetableViewHolder_ViewBinding(RamadanTimetableViewHolder target, View source) {
    this.target = target;

    target.hijri = Utils.findRequiredViewAsType(source, 2131230954, "field 'hijri'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, 2131230885, "field 'date'", TextView.class);
    target.fajr = Utils.findRequiredViewAsType(source, 2131230925, "field 'fajr'", TextView.class);
    target.maghrib = Utils.findRequiredViewAsType(source, 2131231010, "field 'maghrib'", TextView.class);
  }

  @Override
  public void unbind() {
    RamadanTimetableViewHolder target = this.target;
    // Unbind may run only once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hijri = null;
    target.date = null;
    target.fajr = null;
    target.maghrib = null;
  }
}
