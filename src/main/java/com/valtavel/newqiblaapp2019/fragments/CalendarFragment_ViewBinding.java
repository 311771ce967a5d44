/*
 * Sets CalendarFragment's recyclerView to the view with id recycler_view and clears it again on
 * unbind; each binding instance serves one unbind.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.valtavel.newqiblaapp2019.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalendarFragment_ViewBinding implements Unbinder {
  public CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Throws if source holds no view with that id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
