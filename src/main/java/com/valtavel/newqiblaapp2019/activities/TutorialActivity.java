/*
 * Three-page tutorial shown in a ViewPager, with one button that moves to the next page or, on the
 * last page, ends the tutorial. The activity is both the page-change listener, which relabels the
 * button, and the click listener, which advances or finishes. finishTutorial opens MainActivity
 * first unless the start_main extra is false. Opening the screen records in AppPreferences that
 * the tutorial was shown.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.valtavel.newqiblaapp2019.R;

import app.qibla.helper.AppPreferences;
import app.ui.FragmentListPagerAdapter;
import app.ui.ImageTextFragment;

public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager viewPager;
    public Button nextButton;
    public FragmentListPagerAdapter adapter;

    /**
     * Intent extra key; when the extra is absent, startMain defaults to true.
     */
    public static String startMainExtra = "start_main";
    public boolean startMain;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages the last index is 2, so selecting page 2 shows the start label and
        // pages 0 and 1 show next.
        if (position == adapter.getCount() - 1) {
            nextButton.setText(R.string.txt_start);
        } else {
            nextButton.setText(R.string.next);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void finishTutorial() {
        if (startMain) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                int current = viewPager.getCurrentItem();
                // From page 0 or 1 the button advances one page; on page 2 it calls finishTutorial
                // instead.
                if (current < adapter.getCount() - 1) {
                    viewPager.setCurrentItem(current + 1);
                } else {
                    finishTutorial();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        viewPager = findViewById(R.id.pager);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // Each page pairs an image with a text, and pages appear in the order added, so the third
        // image and text come second.
        adapter.addFragment(ImageTextFragment.newInstance(R.drawable.tutorial_001, R.string.tutorial_text_1));
        adapter.addFragment(ImageTextFragment.newInstance(R.drawable.tutorial_003, R.string.tutorial_text_3));
        adapter.addFragment(ImageTextFragment.newInstance(R.drawable.tutorial_002, R.string.tutorial_text_2));
        adapter.notifyDataSetChanged();

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // The flag is stored as soon as the tutorial opens, before the user reaches the last page.
        AppPreferences.getInstance(this).setTutorialShown(true);
        startMain = getIntent().getBooleanExtra(startMainExtra, true);
    }
}
