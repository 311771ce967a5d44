// Stand-in for the ad manager's tutorial screen (not served): shows the pages addPages() adds one at a time (image and text), styled by createStyle(), with ad containers for the subclass; the last page's button runs createFlow().
package com.admanager.core.tutorial;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import ads.core.AdFlowBuilder;
import ads.core.style.TutorialStyleBuilder;

public abstract class AdmTutorialActivity extends AppCompatActivity {
    private final List<int[]> pages = new ArrayList<>();
    private int page;
    private ImageView image;
    private TextView text;

    public abstract void addNativeAd(LinearLayout adContainer);

    public abstract void addBannerAd(LinearLayout adContainer);

    public abstract void addPages();

    public abstract TutorialStyleBuilder createStyle();

    public abstract AdFlowBuilder createFlow();

    public void addPage(int textRes, int drawableRes) {
        pages.add(new int[]{textRes, drawableRes});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPages();
        TutorialStyleBuilder style = createStyle();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout banner = new LinearLayout(this);
        root.addView(banner);
        image = new ImageView(this);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 32, 32, 32);
        text.setTextColor(ContextCompat.getColor(this, style.tintColorRes));
        root.addView(text);
        LinearLayout nativeAd = new LinearLayout(this);
        root.addView(nativeAd);
        Button button = new Button(this);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(ContextCompat.getColor(this, style.backgroundColorRes));
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(this, style.iconRes).mutate());
        DrawableCompat.setTint(icon, Color.WHITE);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        button.setText(style.titleRes);
        button.setOnClickListener(v -> {
            if (page < pages.size() - 1) {
                showPage(page + 1);
            } else {
                createFlow().build().show();
            }
        });
        root.addView(button);
        setContentView(root);
        addBannerAd(banner);
        addNativeAd(nativeAd);
        showPage(0);
    }

    private void showPage(int index) {
        page = index;
        if (index < pages.size()) {
            text.setText(pages.get(index)[0]);
            image.setImageResource(pages.get(index)[1]);
        }
    }
}
