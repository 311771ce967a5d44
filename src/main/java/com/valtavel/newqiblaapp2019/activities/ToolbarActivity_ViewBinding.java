/*
 * ButterKnife view binding for ToolbarActivity: the constructor finds R.id.toolbar and stores it
 * in the activity's toolbar field, and unbind clears that field.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  public ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    // Without an explicit root, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
