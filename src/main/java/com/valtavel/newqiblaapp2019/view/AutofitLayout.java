/*
 * FrameLayout that gives each child an AutofitHelper as it is added, so the child's text can be
 * resized to fit. The constructors read the sizeToFit, minTextSize and maxTextSize attributes into
 * fields before any child exists. addView then copies those fields into every new helper.
 */
package com.valtavel.newqiblaapp2019.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtavel.newqiblaapp2019.R;

import app.qibla.core.autofit.AutofitHelper;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {
    /**
     * Maps each child to its helper. As a WeakHashMap, it drops an entry once its view is no
     * longer strongly reachable.
     */
    public WeakHashMap<View, AutofitHelper> autofitViews = new WeakHashMap<>();
    /**
     * A value of -1 means unset, and addView passes only positive values on to the helper.
     */
    public float minTextSize;
    public float maxTextSize;
    public boolean autofitEnabled;

    public AutofitLayout(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        boolean sizeToFit = true;
        int minSize = -1;
        float maxSize = -1F;

        // Without attrs, as in the one-argument constructor, autofit stays enabled and both sizes
        // stay -1.
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            sizeToFit = array.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            // The minimum is read as a dimension in pixels and the maximum as a plain float, so
            // the two fields hold values in different units.
            minSize = array.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, -1);
            maxSize = array.getFloat(R.styleable.AutofitTextView_maxTextSize, -1F);
            array.recycle();
        }

        this.autofitEnabled = sizeToFit;
        this.minTextSize = minSize;
        this.maxTextSize = maxSize;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child must be a TextView. Any other view makes this cast throw ClassCastException
        // after the view has already been added to the layout.
        TextView childView = (TextView) child;

        // Initialize the AutofitHelper class for this TextView instance
        final AutofitHelper helper = AutofitHelper.create(childView);
        helper.setEnabled(autofitEnabled);
        if(maxTextSize > 0) {
            helper.setMaxTextSize(maxTextSize);
        }
        if(minTextSize > 0) {
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
        // Keep a reference to the AutofitHelper associated with this TextView
        autofitViews.put(childView, helper);
    }
}
