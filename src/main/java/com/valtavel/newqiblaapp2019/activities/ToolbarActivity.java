/*
 * Base activity that binds its views with ButterKnife and installs the bound toolbar as the
 * support action bar each time a subclass sets its layout.
 */
package com.valtavel.newqiblaapp2019.activities;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavel.newqiblaapp2019.R;

abstract public class ToolbarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Binding must follow super.setContentView, since the toolbar view exists only once the
        // layout is inflated. A layout without R.id.toolbar makes the required lookup fail.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
