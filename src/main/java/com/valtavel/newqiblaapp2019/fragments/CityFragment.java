/*
 * Manages the user's saved cities: a reorderable, swipeable list, an add button that opens
 * CitySelectorActivity, a one-time tutorial and a native ad in its own container. Cities come from
 * PrayerTimesLoader.loadCities and reach the adapter through updateCityList, which also toggles
 * dragging, the add button and the tutorial. When the adapter reports a new order, saveCities
 * validates it and hands it to CityOrderSaveCallback, which stores it and later posts a sticky
 * CityRecord. onCityUpdatedEvent reloads the list on that event while the fragment is started. The
 * static saveCities and showListWarning need only a View, so they work without a fragment
 * instance.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valtavel.newqiblaapp2019.R;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.activities.CitySelectorActivity;
import com.valtavel.newqiblaapp2019.adapter.CityListAdapter;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import ads.config.RemoteConfigHelper;
import ads.render.NativeAdBinder;
import app.model.CityRecord;
import app.prayer.PrayerTimesLoader;
import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.AppPreferences;
import app.qibla.helper.UrlConstants;
import app.ui.TitledFragment;
import app.util.SwipeDragCallback;
import app.util.ViewAnimations;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both listeners CityListAdapter needs, forwarding drag starts to itemTouchHelper and
 * new orders to saveCities.
 */
public class CityFragment extends TitledFragment implements CityListAdapter.DragStartListener, CityListAdapter.OrderChangedListener {

    /**
     * These three are created in onViewCreated and stay null before it; updateCityList,
     * showCitiesTutorial and onDragStart depend on them.
     */
    public SwipeDragCallback swipeDragCallback;
    public ItemTouchHelper itemTouchHelper;
    public LinearLayoutManager layoutManager;

    @Override
    public Integer getTitleResId() {
        return R.string.title_cities;
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public CityListAdapter adapter;

    @BindView(R.id.native_container)
    public LinearLayout nativeContainer;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCityUpdatedEvent(CityRecord event) {
        Log.d("CityFragment", "Event Received");
        // The result is moved to the main-thread executor before updateCityList, which posts to
        // that executor again itself.
        PrayerTimesLoader.loadCities(getContext(), new PrayerTimesLoader.ListCallback<CityEntity>() {
            @Override
            public void onLoaded(final List<CityEntity> cities) {
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateCityList(cities);
                    }
                });

            }
        });
    }

    public void showCitiesTutorial() {
        if(!ActivityStateUtils.isActivityValid(getMainActivity())){
            return;
        }
        // The handle and swipe targets are anchored on the first row. With no row at position 0
        // this view is null and the lookups below throw, which the caller's try/catch absorbs.
        View item = layoutManager.findViewByPosition(0);

        View handleView = item.findViewById(R.id.handle_view);
        View rowText = item.findViewById(R.id.text);
        if (!AppPreferences.getInstance(getContext()).isTutorialShownFor("cities")) {
            TapTarget addTarget = TapTarget.forView(fab, getString(R.string.tutorial_city_add));
            addTarget.outerCircleColor(R.color.teal_tutorial_overlay);

            TapTarget handleTarget = TapTarget.forView(handleView, getString(R.string.tutorial_city_handle));
            handleTarget.outerCircleColor(R.color.teal_tutorial_overlay);
            TapTarget swipeTarget = TapTarget.forView(rowText, getString(R.string.tutorial_city_swipe));
            swipeTarget.outerCircleColor(R.color.teal_tutorial_overlay);

            // Shows three targets in turn: add button, drag handle, row text. continueOnCancel
            // moves on past a dismissed target, and considerOuterCircleCanceled treats a tap on
            // the outer circle as a cancel.
            TapTargetSequence sequence = new TapTargetSequence(getMainActivity());
            sequence.targets(addTarget, handleTarget, swipeTarget);
            sequence.continueOnCancel(true);
            sequence.considerOuterCircleCanceled(true);
            sequence.start();
            // Marked as shown once the sequence starts, so it is not repeated even if the user
            // leaves partway through.
            AppPreferences.getInstance(getContext()).setTutorialShownFor("cities", true);
        }
    }


    @BindView(R.id.fab)
    public FloatingActionButton fab;

    @OnClick(R.id.fab)
    public void fabClick(FloatingActionButton fab) {
        Intent intent = new Intent(getContext(), CitySelectorActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests a city sync from the server before the stored list is loaded below.
        ServerSyncService.syncCitiesNow(getContext());

        // The fragment is passed twice, once as the DragStartListener and once as the
        // OrderChangedListener.
        adapter = new CityListAdapter(this, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Row swipes and drags go through SwipeDragCallback to the adapter. Dragging is switched
        // on later in updateCityList, once there are at least two cities.
        swipeDragCallback = new SwipeDragCallback(adapter);

        itemTouchHelper = new ItemTouchHelper(swipeDragCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);

        PrayerTimesLoader.loadCities(getContext(), new PrayerTimesLoader.ListCallback<CityEntity>() {
            @Override
            public void onLoaded(final List<CityEntity> cities) {

                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A short list leaves room for the large ad: 3 cities give true and the
                        // 140 dp layout, while 4 or more give false and the 70 dp one.
                        loadNativeAd(getActivity(), cities.size() < 4, "native_list_unit_id", "native_list_enabled");
                    }
                });
                // Called directly because updateCityList posts its own work to the main thread.
                updateCityList(cities);
            }
        });
    }


    public final void updateCityList(final List<CityEntity> cities) {
        Log.v("CityFragment", "update UI");
        // Posting keeps adapter, button and tutorial changes on the main-thread executor, whatever
        // thread calls this.
        MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                adapter.updateCities(cities);

                // Reordering needs at least two rows, so null, 0 or 1 city turns drag off.
                swipeDragCallback.setDragEnabled(cities != null && cities.size() > 1);
                // The add button changes state at the UrlConstants.MAX_CITIES cap. A null list
                // takes the same branch as a full one.
                if (cities != null && cities.size() < UrlConstants.MAX_CITIES) {
                    fab.show();
                } else {
                    fab.hide();
                }

                // Calling tutorial with little delay if it was first time
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showCitiesTutorial();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 750L);
            }
        });

    }

    /**
     * Returns early when showListWarning rejects the list. Otherwise it loads the stored cities
     * and lets CityOrderSaveCallback compare and save the new order; showSnackbar decides whether
     * an undo snackbar follows.
     */
    public static void saveCities(View view, List<CityEntity> entities, boolean showSnackbar) {
        if (showListWarning(view, entities)) {
            return;
        }

        Log.v("CityFragment", "save");
        final Context context = view.getContext();

        PrayerTimesLoader.loadCities(context, new CityOrderSaveCallback(entities, context, view, showSnackbar));
    }

    // Shows a toast and reloads the list when it is empty or longer than allowed
    public static boolean showListWarning(final View view, List<CityEntity> entities) {
        String message = null;
        // A list of MAX_CITIES + 1 entries gets the limit message, while exactly MAX_CITIES
        // passes.
        if (entities != null && entities.size() > UrlConstants.MAX_CITIES) {
            // The message includes the cap value UrlConstants.MAX_CITIES.
            message = view.getContext().getString(R.string.city_limit, UrlConstants.MAX_CITIES);
        }
        // Checked second, so a null or empty list ends with the empty-list message; both
        // rejections return true.
        if (entities == null || entities.size() == 0) {
            message = view.getContext().getString(R.string.city_list_empty);
        }
        if (message != null) {
            final String toastMessage = message;
            MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(view.getContext(), toastMessage, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            return false;
        }

        // A non-sticky CityRecord makes a started CityFragment reload the stored list, which puts
        // back the order that was rejected here.
        EventBus.getDefault().post(new CityRecord());
        return true;
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder viewHolder) {
        // Reached through CityListAdapter.DragStartListener; ItemTouchHelper takes over moving the
        // row from here.
        itemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void onOrderChanged(List<CityEntity> newOrder) {
        // Nothing is saved once the activity is invalid, because its coordinator is needed as the
        // anchor for toasts and the snackbar.
        if(!ActivityStateUtils.isActivityValid(getMainActivity())){
            return;
        }
        Log.v("CityFragment", "changed");
        // mainCoordinator anchors the messages, and true asks for an undo snackbar after the save.
        saveCities(getMainActivity().mainCoordinator, newOrder, true);
    }

    public void loadNativeAd(final Activity activity, boolean large, String nativeKey, String configKey) {
        if (!ActivityStateUtils.isActivityValid(activity)) {
            return;
        }
        // Ads load only when the remote flag named by configKey is true and
        // RemoteConfigHelper.canShowAds allows them; otherwise the container is left unchanged.
        boolean shouldLoadAds = RemoteConfigHelper.getInstance().getBoolean(configKey);
        if (shouldLoadAds && RemoteConfigHelper.canShowAds()) {
            // Height is reserved before the ad arrives: 140 dp for the large layout or 70 dp for
            // the small one, converted to pixels for this activity.
            int dp = large ? 140 : 70;
            int heightPx = (int) ActivityStateUtils.dpToPx(dp, activity);
            final int layout = large ? R.layout.ad_unified_large : R.layout.ad_unified_small;

            nativeContainer.setVisibility(View.VISIBLE);
            nativeContainer.setMinimumHeight(heightPx);

            String nativeAdId = RemoteConfigHelper.getInstance().getString(nativeKey);

            // In test mode a fixed test unit id replaces the id read from remote config.
            if (RemoteConfigHelper.isTestMode()) {
                nativeAdId = "ca-app-pub-3940256099942544/2247696110";
            }


            AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdId);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // The ad view is inflated without a parent, filled by NativeAdBinder and then
                    // swapped in, so the container holds only the newest ad.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layout, null);
                    NativeAdBinder.bind(ad, adView);
                    View adHeader = adView.findViewById(R.id.ad_header);
                    ViewAnimations.animateView(adHeader);
                    nativeContainer.removeAllViews();
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    nativeContainer.addView(adView);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("Admob", "failed to load native: " + errorCode);
                    // On failure the container is hidden, which gives back the height reserved
                    // above.
                    nativeContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            AdLoader adLoader = builder.build();
            adLoader.loadAd(adRequest);
        }
    }
}
