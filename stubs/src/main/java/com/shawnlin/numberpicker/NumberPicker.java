// Stand-in for ShawnLin's NumberPicker view (com.shawnlin:number-picker, not served): a wheel picker over min..max, negative values included.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class NumberPicker extends FrameLayout {
    private final android.widget.NumberPicker wheel;
    private int min, max;

    /**
     * Only the frame reads attrs: the library's own np_ attributes, such as its min, max and
     * value, are ignored here, so those must be set in code.
     */
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new android.widget.NumberPicker(context);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMinValue(int minValue) {
        int value = getValue();
        min = minValue;
        setRange(value);
    }

    public void setMaxValue(int maxValue) {
        int value = getValue();
        max = maxValue;
        setRange(value);
    }

    /** The platform wheel only counts from 0, so it shows min..max as labels over 0..max-min. */
    private void setRange(int value) {
        if (max < min) {
            return;
        }
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(min + i);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        setValue(value);
    }

    public void setValue(int value) {
        wheel.setValue(Math.max(min, Math.min(max, value)) - min);
    }

    public int getValue() {
        return wheel.getValue() + min;
    }
}
