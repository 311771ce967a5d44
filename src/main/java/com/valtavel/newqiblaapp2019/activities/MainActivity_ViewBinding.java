/*
 * Binds MainActivity's coordinator, drawer, navigation view and four banner containers to its
 * fields, after the superclass has bound the toolbar views. No click handlers are attached, so
 * unbind only nulls these fields before delegating upward.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public MainActivity target;

  /**
   * Uses the window's decor view as the search root. Each lookup is required, so a layout lacking
   * any of these ids throws during construction.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainCoordinator = Utils.findRequiredViewAsType(source, R.id.main_coordinator, "field 'mainCoordinator'", CoordinatorLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.banner_top = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'banner_top'", LinearLayout.class);
    target.banner_top_2 = Utils.findRequiredViewAsType(source, R.id.banner_top_2, "field 'banner_top_2'", LinearLayout.class);
    target.banner_bottom = Utils.findRequiredViewAsType(source, R.id.banner_bottom, "field 'banner_bottom'", LinearLayout.class);
    target.banner_bottom_2 = Utils.findRequiredViewAsType(source, R.id.banner_bottom_2, "field 'banner_bottom_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind is rejected here. super.unbind
    // runs last, releasing the toolbar fields after this class's own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCoordinator = null;
    target.drawer = null;
    target.navigationView = null;
    target.banner_top = null;
    target.banner_top_2 = null;
    target.banner_bottom = null;
    target.banner_bottom_2 = null;

    super.unbind();
  }
}
