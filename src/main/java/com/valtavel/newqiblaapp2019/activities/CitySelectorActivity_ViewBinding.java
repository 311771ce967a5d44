/*
 * Binds the city-selector screen's views to fields of a CitySelectorActivity and routes clicks on
 * the save and auto buttons to its onSaveClick and onAutoClick handlers. The superclass binding
 * runs first for the shared toolbar views. unbind reverses every step, so it can run only once per
 * binding.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class CitySelectorActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public CitySelectorActivity target;

  public View view7f0801ae;

  public View view7f080062;

  /**
   * With no explicit root, the window's decor view is searched. Every lookup is required, so a
   * layout missing any of these ids throws during construction.
   */
  public CitySelectorActivity_ViewBinding(CitySelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CitySelectorActivity_ViewBinding(final CitySelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.city, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    // The clicked view is kept in a field so unbind can detach its listener later.
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto, "field 'auto' and method 'onAutoClick'");
    target.auto = Utils.castView(view, R.id.auto, "field 'auto'", Button.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoClick();
      }
    });
    target.locationProgress = Utils.findRequiredViewAsType(source, R.id.location_progress, "field 'locationProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CitySelectorActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind is rejected at this check
    // instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompleteTextView = null;
    target.save = null;
    target.auto = null;
    target.locationProgress = null;

    // Listeners are removed so the buttons no longer hold callbacks into the activity after
    // unbinding.
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;

    super.unbind();
  }
}
