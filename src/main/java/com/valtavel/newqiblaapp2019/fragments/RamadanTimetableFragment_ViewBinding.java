/*
 * Sets RamadanTimetableFragment's recyclerView from the layout and drops the reference on unbind,
 * so the fragment holds no view after that.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class RamadanTimetableFragment_ViewBinding implements Unbinder {
  public RamadanTimetableFragment target;

  public RamadanTimetableFragment_ViewBinding(RamadanTimetableFragment target, View source) {
    this.target = target;

    // Fails at bind time if recycler_view is missing or is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RamadanTimetableFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
