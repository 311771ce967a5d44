/*
 * Fills the activity's five view fields from a view tree by id, failing if a view is missing or of
 * the wrong type, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that tree. The parent binding handles the toolbar activity's own fields in both
 * directions.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.valtavel.newqiblaapp2019.R;

public class MonthlyViewActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public MonthlyViewActivity target;

  public MonthlyViewActivity_ViewBinding(MonthlyViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthlyViewActivity_ViewBinding(MonthlyViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", SmartTable.class);
    target.banner_bottom = Utils.findRequiredViewAsType(source, R.id.banner_bottom, "field 'banner_bottom'", LinearLayout.class);
    target.banner_bottom_2 = Utils.findRequiredViewAsType(source, R.id.banner_bottom_2, "field 'banner_bottom_2'", LinearLayout.class);
    target.banner_top = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'banner_top'", LinearLayout.class);
    target.banner_top_2 = Utils.findRequiredViewAsType(source, R.id.banner_top_2, "field 'banner_top_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MonthlyViewActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.banner_bottom = null;
    target.banner_bottom_2 = null;
    target.banner_top = null;
    target.banner_top_2 = null;

    // This activity's fields are cleared first, then the parent clears the fields it bound.
    super.unbind();
  }
}
