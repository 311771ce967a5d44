/*
 * Keeps a TextView's text within the view's width by lowering its size in one-pixel steps. The
 * helper listens for text changes and for width changes of the view, and reruns autofit each time.
 * setEnabled adds or removes both listeners, so nothing is fitted until it is enabled, which
 * create does. measureText sizes the whole text as a single line.
 */
package app.qibla.core.autofit;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Shrinks a TextView's text size, between the min and max size, until its text fits the width.
 */
public class AutofitHelper implements TextWatcher, View.OnLayoutChangeListener {
    public final TextView textView;
    public final TextPaint paint = new TextPaint();
    public float minTextSize;
    public float maxTextSize;
    /**
     * Starts false, so create's setEnabled(true) is what first registers the listeners.
     */
    public boolean enabled;

    public AutofitHelper(TextView textView) {
        this.textView = textView;
        // The view's text size at construction, in pixels, is the default upper bound.
        maxTextSize = textView.getTextSize();
        // The default lower bound of 8 sp, converted to pixels for this screen.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, textView.getResources().getDisplayMetrics());
    }

    public static AutofitHelper create(TextView textView) {
        return new AutofitHelper(textView).setEnabled(true);
    }

    public AutofitHelper setEnabled(boolean enabled) {
        // Acting only on a change keeps the listeners from being registered twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(this);
                textView.addOnLayoutChangeListener(this);
                autofit();
            } else {
                textView.removeTextChangedListener(this);
                textView.removeOnLayoutChangeListener(this);
                // Disabling leaves the text at the upper bound, not at the last fitted size.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }
        return this;
    }

    /**
     * Size in sp.
     */
    public AutofitHelper setMaxTextSize(float size) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, textView.getResources().getDisplayMetrics());
        autofit();
        return this;
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        minTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        autofit();
        return this;
    }

    public void autofit() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the first layout the width is 0, so nothing is fitted until onLayoutChange runs
        // this again.
        if (!enabled || width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        float size = maxTextSize;
        paint.set(textView.getPaint());
        paint.setTextSize(size);
        // Starts at the maximum and steps down 1 px until the text fits or the minimum is reached:
        // with a max of 30 and a min of 21.5, sizes go 30, 29 and so on to 22, then 21.5, because
        // Math.max clamps the last step.
        while (size > minTextSize && paint.measureText(text, 0, text.length()) > width) {
            size = Math.max(minTextSize, size - 1);
            paint.setTextSize(size);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        autofit();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a width change refits; setTextSize inside autofit causes a relayout at the same
        // width, which this test ignores, so the calls don't loop.
        if (right - left != oldRight - oldLeft) {
            autofit();
        }
    }
}
