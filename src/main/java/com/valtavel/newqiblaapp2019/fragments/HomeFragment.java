/*
 * Shows saved prayer times, one pager page per city, with native ads placed on pages.
 * queryDailyTimes sends a DailyTimesQuery to the disk executor, which loads today's times and
 * posts DailyTimesLoaded to the main thread. That step builds a new PrayerTimesPagerAdapter,
 * restores the requested page and toggles the empty state. City, selection and saved-times events
 * re-run the query for the current page while the fragment is started. retryCount is shared with
 * DailyTimesLoaded, which re-queries after an empty result with a delay of 500 ms times the count,
 * up to ten times, and resets it once data arrives.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.adapter.PrayerTimesPagerAdapter;
import com.valtavel.newqiblaapp2019.entity.pojo.PrayerTimesWithCityName;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.model.CityRecord;
import app.model.EventRecord;
import app.model.GroupRecord;
import app.prayer.PrayerUpdateTask;
import app.qibla.helper.ActivityStateUtils;
import app.ui.PrayerTimesFragment;
import app.util.ViewAnimations;

import lib.ads.NativeAdBinder;
import lib.config.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that shows the saved prayer times in a view pager.
 */
public class HomeFragment extends PrayerTimesFragment implements ViewPager.OnPageChangeListener {
    /**
     * Number of retries done after an empty response
     */
    int retryCount = 0;

    /**
     * Also used by DailyTimesLoaded, which sets its adapter, offscreen limit and current item.
     */
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.refresh)
    Button refresh;

    @BindView(R.id.refreshing)
    ProgressBar refreshing;

    @BindView(R.id.not_found)
    LinearLayout notFound;

    /**
     * Replaced by DailyTimesLoaded after each query; null until the first result, which getCityId,
     * refreshContent and showNativeAd check for.
     */
    PrayerTimesPagerAdapter pagerAdapter;

    /**
     * Filled by the ad load callback and read by showNativeAd; the copy-on-write list lets reads
     * run while loads add entries.
     */
    private CopyOnWriteArrayList<UnifiedNativeAdView> nativeAds = new CopyOnWriteArrayList<>();

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        /* Sync prayer params whenever the view is created. */
        // Runs on every view creation, including after returning from the back stack.
        ServerSyncService.syncPrayerParamsNow(getContext(), AppDatabase.getDatabase(getContext()));

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onViewCreated can query for the same page after recreation.
        outState.putInt("CURRENT_PAGE", viewPager.getCurrentItem());
    }

    /**
     * Sticky, so registering in onStart delivers the last CityRecord at once and triggers a query;
     * passing the current page keeps the pager where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCityUpdatedEvent(CityRecord unused) {
        Log.d("HomeFragment", "CityUpdatedEvent");
        queryDailyTimes(viewPager.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectionChangedEvent(GroupRecord unused) {
        Log.d("HomeFragment", "SelectionChangedEvent");
        queryDailyTimes(viewPager.getCurrentItem());
    }

    /**
     * Not sticky: only times saved while the fragment is started cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrayerTimesSavedEvent(EventRecord unused) {
        Log.d("HomeFragment", "Event Received");
        queryDailyTimes(viewPager.getCurrentItem());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page changes reach refreshContent and showNativeAd through onPageSelected.
        viewPager.addOnPageChangeListener(this);

        // Null lets DailyTimesLoaded leave the pager on its default page; a restored state gives
        // the saved index.
        Integer selectedPosition = null;
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("CURRENT_PAGE");
        }
        queryDailyTimes(selectedPosition);

        // Ads are requested again each time the view is created, using the list unit and enabled
        // keys from AppConfig.
        loadNativeAds(nativeAds, getMainActivity(), "native_list_unit_id", "native_list_enabled");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while stopped are missed, apart from the sticky city and selection events
        // that arrive here on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.refresh)
    public void onRefreshClicked() {
        // The spinner shows and the button stays disabled until the sync listener reports back.
        refreshing.setVisibility(View.VISIBLE);
        refresh.setEnabled(false);

        ServerSyncService.syncPrayerParams(
                getContext(),
                AppDatabase.getDatabase(getContext()),
                true,
                new PrayerUpdateTask.UpdateListener() {

                    @Override
                    public void onComplete(final boolean success) {
                        // The success flag is not read; the controls are reset the same way either
                        // way.
                        refreshing.setVisibility(View.GONE);
                        refresh.setEnabled(true);
                    }
                }
        );

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        refreshContent();
        showNativeAd(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Returns null until an adapter with at least one page exists; otherwise the city id of the
     * page in view.
     */
    @Override
    public String getCityId() {
        if (pagerAdapter == null || viewPager == null || pagerAdapter.getCount() == 0) {
            return null;
        }

        return pagerAdapter.getCityId(viewPager.getCurrentItem());
    }

    /**
     * MainActivity's counterpart of resetBgColor while this fragment is on top.
     */
    public void applyBackgroundColor() {
        MainActivity activity = getMainActivity();
        activity.mainCoordinator.setBackgroundColor(ContextCompat.getColor(activity, R.color.qiblaLightBrown));
        // setStatusBarColor exists only from API 21, so older devices keep their status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.qiblaDarkBrown));
        }
    }

    @Override
    public void refreshContent() {
        // Logs the lowest three digits of the current seconds and the page count, or an empty
        // string when there is no adapter.
        Log.v("HomeFragment", "updateUI: " + (System.currentTimeMillis() / 1000L % 1000) +
                " null: " + (pagerAdapter != null ? pagerAdapter.getCount() : ""));
        // Refreshing is skipped while there are no pages.
        if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() > 0) {
            pagerAdapter.refreshPage(viewPager);
        }
    }

    /**
     * INVISIBLE keeps both views in the layout while only one shows; an empty list shows notFound.
     */
    void updateEmptyState(List<PrayerTimesWithCityName> results) {
        boolean hasData = results.size() > 0;

        viewPager.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
        notFound.setVisibility(hasData ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Loads the prayer times in the background and shows them on the main thread
     */
    void queryDailyTimes(final Integer currentPage) {
        Log.d("HomeFragment", "queryDailyTimes: " + currentPage);
        // Returns at once; the result arrives later on the main thread through DailyTimesLoaded.
        MyApp.getHelper().getDiskIoExecutor().execute(new DailyTimesQuery(this, currentPage));
    }

    /**
     * Returns without a request when the enabled key is false, ads are not allowed or the activity
     * is not active.
     */
    public void loadNativeAds(CopyOnWriteArrayList<UnifiedNativeAdView> nativeAds, final Activity activity, String adUnitIdKey, String enabledKey) {
        if (!AppConfig.getInstance().getBoolean(enabledKey) || !AppConfig.isAdsAllowed()) {
            return;
        }

        if (!ActivityStateUtils.isActive(activity)) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, AppConfig.getInstance().getString(adUnitIdKey));
        // Each loaded ad is inflated into its own view, bound, added to nativeAds and then offered
        // to page 0 through showNativeAd.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                NativeAdBinder.bind(ad, unifiedNativeAdView);
                View adHeader = unifiedNativeAdView.findViewById(R.id.ad_header);
                ViewAnimations.animateView(adHeader);
                nativeAds.add(unifiedNativeAdView);
                showNativeAd(0);
            }
        });

        // A failure is only logged with its error code; no new request is made.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Admob", "failed to load native: " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClicked() {
            }
        };

        // The final argument asks for up to three ads, so the loaded callback can run up to three
        // times.
        builder.withAdListener(adListener).build().loadAds(
                new AdRequest.Builder()
                        .addTestDevice("1EAB718D171156E2AB1C5B63BF3C8BD8")
                        .build(),
                3
        );
    }

    /**
     * Picks an ad by page index modulo the ad count, so with three ads page 4 gets ad 1 and page 3
     * gets ad 0. Nothing happens before the pager has an adapter or any ad has loaded.
     */
    public void showNativeAd(int position) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        if (nativeAds.size() == 0) {
            return;
        }
        UnifiedNativeAdView nativeAd = null;
        try {
            nativeAd = nativeAds.get(position % nativeAds.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used when the indexed lookup threw.
        if (nativeAd == null && nativeAds.size() > 0) {
            nativeAd = nativeAds.get(0);
        }
        if (nativeAd != null) {
            pagerAdapter.showNativeAd(viewPager, position, nativeAd);
        }
    }
}
