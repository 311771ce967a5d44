/*
 * Binds HomeFragment's pager, refresh button, spinner and empty-state layout from its layout, and
 * routes refresh clicks to onRefreshClicked. unbind clears the fields and the listener and may run
 * only once.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f08019d;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The refresh view serves as both the refresh field and the click target, so it is looked up
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefreshClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", Button.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
    target.refreshing = Utils.findRequiredViewAsType(source, R.id.refreshing, "field 'refreshing'", ProgressBar.class);
    target.notFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'notFound'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.refresh = null;
    target.refreshing = null;
    target.notFound = null;

    // Removing the listener drops the view's reference to the fragment.
    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
  }
}
