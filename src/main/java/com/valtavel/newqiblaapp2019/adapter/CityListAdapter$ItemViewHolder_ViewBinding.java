/*
 * ButterKnife view binding for CityListAdapter.ItemViewHolder. It finds the row's item layout,
 * text and drag handle inside the given row view and stores them on the holder; unbind nulls them
 * again.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class CityListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public CityListAdapter.ItemViewHolder target;

  public CityListAdapter$ItemViewHolder_ViewBinding(CityListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a city_item layout missing any of these ids makes binding fail.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.handle_view, "field 'handleView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CityListAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.textView = null;
    target.handleView = null;
  }
}
