/*
 * Connects CityFragment's annotated fields and click method to the inflated layout. The
 * constructor looks up the recycler view, the ad container and the add button by id, and routes
 * debounced clicks on the button to fabClick. unbind reverses this by nulling the fields and
 * removing the listener. It can succeed only once, because a second call throws
 * IllegalStateException.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtavel.newqiblaapp2019.R;

public class CityFragment_ViewBinding implements Unbinder {
  public CityFragment target;

  public View fabView;

  public CityFragment_ViewBinding(final CityFragment target, View source) {
    this.target = target;

    // The required-view lookups fail with an exception naming the field when the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.nativeContainer = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'nativeContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'fabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fabClick(Utils.castParam(clicked, "doClick", 0, "fabClick", 0, FloatingActionButton.class
        ));
      }
    });
  }

  @Override
  public void unbind() {
    CityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nativeContainer = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
