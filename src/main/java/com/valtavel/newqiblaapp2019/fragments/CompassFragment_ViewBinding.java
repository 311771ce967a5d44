/*
 * Connects CompassFragment's bound fields and click methods to views in its layout, and
 * disconnects them again. The constructor looks up each id in source, stores five views in the
 * fragment's fields and attaches click listeners to the two button ids. unbind reverses all of
 * this and may be called only once.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class CompassFragment_ViewBinding implements Unbinder {
  private CompassFragment target;

  private View view7f0800ef;

  private View view7f080191;

  /**
   * Each findRequired call throws if its id is missing or has the wrong type, naming the field or
   * method in the message.
   */
  @UiThread
  public CompassFragment_ViewBinding(final CompassFragment target, View source) {
    this.target = target;

    View view;
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
    target.northContainer = Utils.findRequiredView(source, R.id.north_container, "field 'northContainer'");
    target.degreeText = Utils.findRequiredViewAsType(source, R.id.degree_text, "field 'degreeText'", TextView.class);
    target.maInformation = Utils.findRequiredViewAsType(source, R.id.textView, "field 'maInformation'", TextView.class);
    target.selected_city = Utils.findRequiredViewAsType(source, R.id.tv_selected_city, "field 'selected_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_islamicquestions, "method 'clickedic_islamicquestions'");
    view7f0800ef = view;
    // The debouncing listener ignores a click that follows too closely on the previous one before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedic_islamicquestions();
      }
    });
    view = Utils.findRequiredView(source, R.id.prayer_times, "method 'clickedprayer_times'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedprayer_times();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompassFragment target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowView = null;
    target.northContainer = null;
    target.degreeText = null;
    target.maInformation = null;
    target.selected_city = null;

    // Removing the listeners drops the views' references to the fragment.
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
  }
}
