/*
 * Connects ReminderFragment's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up each view by id and assigns the typed fields on the fragment.
 * It attaches click listeners that call onClickRemindMin, onClickRepeatAfter or onClickRingtone.
 * Each view given a listener is also kept in a field here, so that unbind can detach the listener
 * later. unbind reverses all of this, and a second call throws.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavel.newqiblaapp2019.R;

public class ReminderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is also how a repeated unbind is
   * detected.
   */
  public ReminderFragment target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so that unbind can
   * remove the listener and drop the reference.
   */
  public View view7f080178;

  public View view7f080177;

  public View view7f0801d6;

  public View view7f0801aa;

  public View view7f08017a;

  public View view7f080179;

  public View view7f0801d5;

  public View view7f0801d8;

  public View view7f0801d7;

  public View view7f0801a9;

  /**
   * Every lookup is required and fails with the given description if an id is missing or has the
   * wrong type, so the layout must contain all the ids used here.
   */
  public ReminderFragment_ViewBinding(final ReminderFragment target, View source) {
    this.target = target;

    View view;
    target.vibrateValue = Utils.findRequiredViewAsType(source, R.id.vibrate, "field 'vibrateValue'", SwitchCompat.class);
    target.soundValue = Utils.findRequiredViewAsType(source, R.id.sound, "field 'soundValue'", SeekBar.class);
    // A view that is both a field and a click target is looked up once, cast to its field type,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.remindMinValue, "field 'offsetValue' and method 'onClickRemindMin'");
    target.offsetValue = Utils.castView(view, R.id.remindMinValue, "field 'offsetValue'", TextView.class);
    view7f080178 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap opens only
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemindMin();
      }
    });
    view = Utils.findRequiredView(source, R.id.remindMinText, "field 'offsetText' and method 'onClickRemindMin'");
    target.offsetText = Utils.castView(view, R.id.remindMinText, "field 'offsetText'", TextView.class);
    view7f080177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemindMin();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatAfterValue, "field 'snoozeValue' and method 'onClickRepeatAfter'");
    target.snoozeValue = Utils.castView(view, R.id.repeatAfterValue, "field 'snoozeValue'", TextView.class);
    view7f0801d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeatAfter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ringtone, "field 'ringtoneValue' and method 'onClickRingtone'");
    target.ringtoneValue = Utils.castView(view, R.id.ringtone, "field 'ringtoneValue'", TextView.class);
    view7f0801aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRingtone();
      }
    });
    // The plus and minus buttons have no field; they route to the same handler as the value, which
    // opens the picker rather than stepping the number.
    view = Utils.findRequiredView(source, R.id.plus, "method 'onClickRemindMin'");
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemindMin();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "method 'onClickRemindMin'");
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemindMin();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatAfterText, "method 'onClickRepeatAfter'");
    view7f0801d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeatAfter();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus2, "method 'onClickRepeatAfter'");
    view7f0801d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeatAfter();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus2, "method 'onClickRepeatAfter'");
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeatAfter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ringtoneText, "method 'onClickRingtone'");
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRingtone();
      }
    });
    // The argument order sets the list index, Monday 0 through Sunday 6, matching the fragment's
    // day loops. listFilteringNull drops null entries, though each required lookup would already
    // have failed on a missing view.
    target.days = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.mon, "field 'days'", ToggleButton.class),
        Utils.findRequiredViewAsType(source, R.id.tue, "field 'days'", ToggleButton.class),
        Utils.findRequiredViewAsType(source, R.id.wed, "field 'days'", ToggleButton.class),
        Utils.findRequiredViewAsType(source, R.id.thu, "field 'days'", ToggleButton.class),
        Utils.findRequiredViewAsType(source, R.id.fri, "field 'days'", ToggleButton.class),
        Utils.findRequiredViewAsType(source, R.id.sat, "field 'days'", ToggleButton.class),
        Utils.findRequiredViewAsType(source, R.id.sun, "field 'days'", ToggleButton.class));
  }

  @Override
  public void unbind() {
    ReminderFragment target = this.target;
    // target doubles as the bound marker; nulling it first means any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds views after unbinding.
    target.vibrateValue = null;
    target.soundValue = null;
    target.offsetValue = null;
    target.offsetText = null;
    target.snoozeValue = null;
    target.ringtoneValue = null;
    target.days = null;

    // Listeners are removed so these views stop calling back into the fragment.
    view7f080178.setOnClickListener(null);
    view7f080178 = null;
    view7f080177.setOnClickListener(null);
    view7f080177 = null;
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
    view7f0801d8.setOnClickListener(null);
    view7f0801d8 = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
  }
}
