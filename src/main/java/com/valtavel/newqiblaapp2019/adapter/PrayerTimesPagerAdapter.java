/*
 * ViewPager adapter with one page per city's prayer times. Each page is inflated from the same
 * layout and tagged with its position. The adapter's ButterKnife fields are shared by all pages
 * and point at whichever page was bound last, so their values belong to that page until bindPage
 * or showNativeAd binds another. bindPage fills in the city name, remaining time, progress, the
 * six times with their icon states, and the arrows. refreshPage re-runs bindPage for the visible
 * page, and showNativeAd moves an ad view into a page's container. The arrow and city clicks drive
 * the HomeFragment's ViewPager and navigation.
 */
package com.valtavel.newqiblaapp2019.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.PrayerTimeEntity;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.fragments.CityFragment;
import com.valtavel.newqiblaapp2019.fragments.HomeFragment;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.internal.CheckableImageButton;

import androidx.core.content.ContextCompat;

import app.qibla.helper.ActivityStateUtils;

import java.util.List;

public class PrayerTimesPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * There are six slots per page, matched by index across times, texts and timeIcons; the loop
     * in updateTimeIcons reads all three lists at the same index.
     */
    @BindViews({R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6})
    public List<TextView> times;
    @BindViews({R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4, R.id.text_5, R.id.text_6})
    public List<TextView> texts;
    @BindViews({R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.icon_4, R.id.icon_5, R.id.icon_6})
    public List<CheckableImageButton> timeIcons;
    @BindView(R.id.time_left)
    public TextView timeLeft;
    @BindView(R.id.city)
    public TextView city;

    @BindView(R.id.remaining_time)
    public ProgressBar remainingProgress;

    @BindView(R.id.native_ad_container)
    public LinearLayout nativeAdContainer;

    @BindView(R.id.left)
    public Button left;
    @BindView(R.id.right)
    public Button right;

    /**
     * Held by reference, and getCount reads its size each time, so the owner must call
     * notifyDataSetChanged after changing it.
     */
    public final List<PrayerTimesWithCityName> prayerTimes;
    public HomeFragment fragment;

    public PrayerTimesPagerAdapter(HomeFragment fragment, List<PrayerTimesWithCityName> prayerTimes) {
        this.fragment = fragment;
        this.prayerTimes = prayerTimes;
    }

    @Override
    public int getCount() {
        return prayerTimes.size();
    }

    @SuppressLint("RestrictedApi")
    public final void updateTimeIcons(final int position) {
        // Does nothing until a page has been bound and the fragment is attached to a context.
        Context context = this.fragment != null ? this.fragment.getContext() : null;
        if (context != null && this.times != null && texts != null && timeIcons != null) {
            PrayerTimeEntity timeEntity = prayerTimes.get(position).getTimes();
            timeEntity.bindToTextViews(this.times);
            // The order index splits the six slots. Slots before it are light brown and disabled;
            // the slot at it is dark brown, checked and disabled; slots after it are gray brown
            // and enabled. For example, index 2 makes slots 0 and 1 light, checks slot 2 and makes
            // slots 3 to 5 gray. A null index leaves icons and colors as they were.
            final Integer currentOrderIndex = timeEntity.currentPrayerTimeOrder(true);
            if (currentOrderIndex != null) {
                for (int i = 0; i < timeIcons.size(); i++) {
                    int colorRes = R.color.qiblaDarkBrown;
                    if (i < currentOrderIndex) {
                        colorRes = R.color.qiblaLightBrown;
                    } else if (i > currentOrderIndex) {
                        colorRes = R.color.qiblaGrayBrown;
                    }
                    int color = ContextCompat.getColor(context, colorRes);
                    CheckableImageButton iconView = timeIcons.get(i);
                    TextView timeTextView = this.times.get(i);
                    TextView nameTextView = texts.get(i);
                    iconView.setChecked(i == currentOrderIndex);
                    iconView.setEnabled(i > currentOrderIndex);
                    timeTextView.setTextColor(color);
                    nameTextView.setTextColor(color);
                }
            }
        }
    }


    @OnClick(R.id.city)
    public void onCityClick() {
        this.fragment.getMainActivity().navigateToFragmentClass(CityFragment.class);
    }

    public String getCityId(int position) {
        // Returns null for positions past the end or when there is no list.
        if (prayerTimes != null && position < prayerTimes.size()) {
            return prayerTimes.get(position).getTimes().getCityId();
        }
        return null;
    }

    @OnClick(R.id.left)
    public void onLeftClick() {
        if (this.fragment != null && ActivityStateUtils.isContextActive(this.fragment.getContext())) {
            ViewPager viewPager = this.fragment.viewPager;
            // Stops at the first page; the right arrow does the same at the last page.
            if (viewPager != null && viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }
    }

    @OnClick(R.id.right)
    public void onRightClick() {
        if (this.fragment != null && ActivityStateUtils.isContextActive(this.fragment.getContext())) {
            ViewPager viewPager = this.fragment.viewPager;
            if (viewPager != null && viewPager.getAdapter() != null
                    && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page's key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = (LayoutInflater) this.fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The tag is the boxed position, which refreshPage and showNativeAd pass to
        // findViewWithTag to find this page again.
        View view = inflater.inflate(R.layout.adapter_prayer_times, null);
        view.setTag(position);
        // pagesCount is passed as 0 here, so updateNavButtons hides both arrows until refreshPage
        // re-binds the page with the real count.
        bindPage(view, position, 0, true);
        collection.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    public final void bindPage(View view, int position, int pagesCount, boolean initialCall) {
        ButterKnife.bind(this, view);
        PrayerTimesWithCityName prayerTimesWithCityName = prayerTimes.get(position);
        PrayerTimeEntity timeEntity = prayerTimesWithCityName.getTimes();
        this.city.setText(prayerTimesWithCityName.getCityName());
        // Remaining time and progress are set only when there is a current prayer; otherwise these
        // views keep whatever the layout or an earlier bind left.
        if (timeEntity.currentPrayerTimeOrder() != null) {
            this.timeLeft.setText(ActivityStateUtils.formatRemaining(view.getContext(), timeEntity.nextPrayerRemainingMinutes()));
            this.remainingProgress.setProgress(timeEntity.passedRatio().intValue());
        }

        updateTimeIcons(position);
        updateNavButtons(position, pagesCount);
        // Only the inflation call asks the fragment to refresh; refreshPage passes false here. It
        // runs last, since it re-binds the shared fields to the current page.
        if (initialCall) {
            this.fragment.refreshContent();
            Log.d("PrayerTimesPagerAdapter", "init");
        }
    }

    public final void updateNavButtons(int position, int pagesCount) {
        // Both arrows are reset to visible first, because an earlier bind of the same page may
        // have hidden them. For example, with three pages, position 0 hides left, position 2 hides
        // right, and position 1 shows both.
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        if (pagesCount <= 1) {
            // single city: no navigation
            left.setVisibility(View.INVISIBLE);
            right.setVisibility(View.INVISIBLE);
            return;
        }
        if (position == 0) {
            left.setVisibility(View.INVISIBLE);
        }
        if (position == pagesCount - 1) {
            right.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshPage(ViewPager viewPager) {
        if (viewPager == null) {
            Log.v("PrayerTimesPagerAdapter", "viewPager is null");
            return;
        }
        int currentPage = viewPager.getCurrentItem();
        // A page that is not currently instantiated gives null here, and the refresh is skipped.
        View view = viewPager.findViewWithTag(currentPage);
        if (view == null) {
            Log.v("PrayerTimesPagerAdapter", "view is null");
            return;
        }
        // Passes the real page count, unlike the inflation call, so the arrows get their final
        // visibility here.
        bindPage(view, currentPage, viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount(), false);
    }

    public void showNativeAd(ViewPager viewPager, int currentPage, UnifiedNativeAdView nativeAdView) {
        if (viewPager == null) {
            return;
        }
        View view = viewPager.findViewWithTag(currentPage);
        if (view == null) {
            return;
        }
        if (nativeAdView == null) {
            return;
        }
        // Binds to the target page first, so the visibility and the ad go to that page's container.
        ButterKnife.bind(this, view);
        // If the activity is no longer active, the container is hidden and the ad is not attached.
        if (!ActivityStateUtils.isContextActive(this.fragment.getActivity())) {
            this.nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        this.nativeAdContainer.setVisibility(View.VISIBLE);
        this.nativeAdContainer.removeAllViews();
        // A View can have only one parent, so the ad is detached from the page that held it
        // before; this lets the same ad view move between pages.
        if (nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        nativeAdContainer.addView(nativeAdView);
    }
}
