/*
 * ButterKnife view binding for the calendar ItemViewHolder. The constructor finds the date
 * container and the four text views in the row view and stores them on the holder, and unbind
 * nulls them.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class ItemViewHolder_ViewBinding implements Unbinder {
  public ItemViewHolder target;

  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    // The container is looked up as a plain View, so any view type is accepted; the other four
    // must be TextViews.
    target.date_container = Utils.findRequiredView(source, R.id.date_container, "field 'date_container'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.hijriDate = Utils.findRequiredViewAsType(source, R.id.hijri_date, "field 'hijriDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date_container = null;
    target.name = null;
    target.date = null;
    target.month = null;
    target.hijriDate = null;
  }
}
