/*
 * Hosts the app's main screen, a navigation drawer whose items either swap TitledFragment screens
 * in the main_content container or launch other activities, web map pages, and share, rate and
 * privacy actions. fragmentMap links drawer item ids and fragment classes in both directions. This
 * lets showFragment and the back-stack listener keep the checked drawer item and the background
 * colour in step with the visible fragment. onCreate wires the fragment manager and drawer and
 * shows the default fragment on a fresh start. It then builds and schedules interstitial, popup,
 * banner and native ads for the four banner containers.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.fragments.CalendarFragment;
import com.valtavel.newqiblaapp2019.fragments.CityFragment;
import com.valtavel.newqiblaapp2019.fragments.CompassFragment;
import com.valtavel.newqiblaapp2019.fragments.HomeFragment;
import com.valtavel.newqiblaapp2019.fragments.RamadanTimetableFragment;
import com.valtavel.newqiblaapp2019.fragments.ReminderFragment;
import com.valtavel.newqiblaapp2019.widget.BaseWidgetProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import lib.ads.admob.AdmobBanner;
import lib.ads.admob.AdmobInterstitialConfig;
import lib.ads.admob.AdmobInterstitials;
import lib.ads.admob.AdmobNativeAd;
import lib.ads.core.Interstitial;
import lib.ads.core.InterstitialBuilder;
import lib.ads.core.InterstitialOption;
import lib.ads.core.TextFormatter;
import lib.ads.custom.CustomBanner;
import lib.ads.facebook.FacebookNativeAd;
import lib.ads.popup.PopupConfig;
import lib.ads.popup.dialog.PopupDialogBuilder;
import lib.ads.remote.fetch.OnFetchListener;
import lib.ads.remote.fetch.PopupFetcher;
import lib.ads.setup.AdsInitializer;
import lib.ads.unity.UnityInterstitialConfig;
import app.ads.AdsProvider;
import app.qibla.helper.ActivityUtils;
import app.qibla.helper.AnalyticsEvents;
import app.qibla.helper.AppActions;
import app.qibla.helper.AppPreferences;
import app.qibla.helper.BiMap;
import app.prayer.PrayerTimesLoader;
import app.ui.TitledFragment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends ToolbarActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Shown on a fresh launch and used for drawer checking when no fragment is present. It is also
     * what the settings, rate, privacy and share items fall through to.
     */
    public static final Class<? extends TitledFragment> DEFAULT_FRAGMENT = CompassFragment.class;
    /**
     * getByKey turns a selected drawer item into a fragment class, and getByValue turns the
     * visible fragment back into the item to check; for example, CityFragment maps back to
     * R.id.nav_city. Items such as nav_settings have no entry and are handled explicitly in
     * onNavigationItemSelected.
     */
    public static BiMap<Integer, Class<? extends TitledFragment>> fragmentMap;

    static {
        fragmentMap = new BiMap<>();
        fragmentMap.put(R.id.nav_compass, CompassFragment.class);
        fragmentMap.put(R.id.nav_home, HomeFragment.class);
        fragmentMap.put(R.id.nav_city, CityFragment.class);
        fragmentMap.put(R.id.nav_calendar, CalendarFragment.class);
        fragmentMap.put(R.id.nav_reminder, ReminderFragment.class);
        fragmentMap.put(R.id.nav_ramadan, RamadanTimetableFragment.class);
    }

    @BindView(R.id.main_coordinator)
    public CoordinatorLayout mainCoordinator;
    @BindView(R.id.drawer)
    public DrawerLayout drawer;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @BindView(R.id.banner_top)
    public LinearLayout banner_top;

    @BindView(R.id.banner_top_2)
    public LinearLayout banner_top_2;

    @BindView(R.id.banner_bottom)
    public LinearLayout banner_bottom;

    @BindView(R.id.banner_bottom_2)
    public LinearLayout banner_bottom_2;

    /**
     * Assigned in onCreate before any fragment is shown. showFragment, getCurrentFragment and the
     * back-stack listener all depend on it.
     */
    public FragmentManager fragmentManager;
    /**
     * Both interstitials stay null until onCreate builds them, which is why their callers check
     * for null before showing.
     */
    public Interstitial menuInterstitial;
    public Interstitial unityInterstitial;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    public int permissionRequestCode = 101;

    public static void showMapUrl(MainActivity activity, String url) {
        activity.openWebView(url);
    }


    /**
     * Returns whatever occupies main_content, cast to TitledFragment, or null before the first
     * transaction has run.
     */
    public TitledFragment getCurrentFragment() {
        return (TitledFragment) fragmentManager.findFragmentById(R.id.main_content);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so Back neither pops a fragment nor leaves the activity
        // while the drawer is visible.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = getWindow();
            // setStatusBarColor only takes effect with system-bar background drawing on and
            // translucent status off, so both flags are set before resetBgColor applies the
            // colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            resetBgColor();

        }
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        setupDrawer();
        AdsInitializer.init(this);
        // A null bundle means a fresh start, so the default screen is shown and launch-only work
        // runs once. After recreation the fragment manager restores the previous fragment itself,
        // so only the drawer check and background are reapplied through onBackStackChanged.
        if (savedInstanceState == null) {
            showFragment(createFragment(DEFAULT_FRAGMENT));
            AppPreferences.getInstance(this).recordAppOpen();
            AppActions.promptRate(this);
            BaseWidgetProvider.requestUpdate();
        } else {
            onBackStackChanged();
        }
        // The menu interstitial combines an AdMob config with an InterstitialOption. It is shown
        // later from showFragment and the questions item, and each ad event is reported to
        // analytics.
        InterstitialBuilder menuInterstitialBuilder = new InterstitialBuilder(this);
        AdmobInterstitialConfig admobSettings = new AdmobInterstitialConfig("interstitial_menu_enabled");
        admobSettings.setUnitIdKey("interstitial_menu_1_unit_id");
        admobSettings.setTestDevice("1EAB718D171156E2AB1C5B63BF3C8BD8");
        menuInterstitialBuilder.add(admobSettings);
        menuInterstitialBuilder.add(new InterstitialOption());
        menuInterstitialBuilder.setListener((source, adAction, errorCode) -> AnalyticsEvents.trackInterstitialAd());
        menuInterstitial = menuInterstitialBuilder.build();

        // The Unity interstitial takes its game and placement ids from string resources and is
        // shown from onResume.
        InterstitialBuilder unityInterstitialBuilder = new InterstitialBuilder(this);
        UnityInterstitialConfig unitySettings = new UnityInterstitialConfig("interstitial_unity_enabled");
        unitySettings.setIds(getString(R.string.app_unity_interstitial_game), getString(R.string.app_unity_interstitial_placement));
        unityInterstitialBuilder.add(unitySettings);
        unityInterstitialBuilder.setListener((source, adAction, errorCode) -> AnalyticsEvents.trackInterstitialAd());
        unityInterstitial = unityInterstitialBuilder.build();

        // After 3000 ms the section interstitial is offered. Its ready callback then fetches the
        // home popup through PopupFetcher. Once the fetch reports back, a dialog configured by the
        // HOMEPAGE_POPUP_* keys is shown, and analytics is recorded only when the listener reports
        // a click.
        int delay = 3000;
        AdmobInterstitials.showAfterDelay(delay, this, "interstitial_mainsec_enabled", "interstitial_mainsec_1_unit_id", ready -> {
                    AdsProvider adsProvider = new AdsProvider(this);
                    OnFetchListener fetchListener = updated -> {
                        PopupDialogBuilder popupBuilder = new PopupDialogBuilder(MainActivity.this);

                        PopupConfig popupConfig = new PopupConfig();
                        popupConfig.setShowKey("HOMEPAGE_POPUP_SHOW");
                        popupConfig.setBodyKey("HOMEPAGE_POPUP_BODY");
                        popupConfig.setNoTextKey("HOMEPAGE_POPUP_NO_TEXT");
                        popupConfig.setTitleKey("HOMEPAGE_POPUP_TITLE");
                        popupConfig.setUrlKey("HOMEPAGE_POPUP_URL");
                        popupConfig.setYesTextKey("HOMEPAGE_POPUP_YES_TEXT");
                        popupBuilder.setConfig(popupConfig);

                        popupBuilder.setListener(clicked -> {
                            if (clicked) {
                                AnalyticsEvents.trackHomePopupClick();
                            }
                        });

                        popupBuilder.build().show();

                    };
                    PopupFetcher popupFetcher = new PopupFetcher(this, adsProvider);
                    popupFetcher.setListener(fetchListener);
                    popupFetcher.build().start();

                }
                ,
                AnalyticsEvents::trackInterstitialAd);


        // Each container gets its own ad: an AdMob banner in banner_top, a custom banner in
        // banner_top_2, AdMob native in banner_bottom_2 and Facebook native in banner_bottom. Each
        // ad is switched by its own enabled key and loaded with its unit-id key.
        AdmobBanner topAdmobBanner = new AdmobBanner(this, banner_top, "banner_top_enabled");
        topAdmobBanner.setBackground(2, R.color.banner_default_background);
        topAdmobBanner.setListener(source -> AnalyticsEvents.trackBannerAd());
        topAdmobBanner.load("banner_top_unit_id");

        CustomBanner topCustomBanner = new CustomBanner(this, banner_top_2, "CUSTOM_BANNER_SHOW");
        topCustomBanner.load("CUSTOM_BANNER_PACKAGE_URI", "CUSTOM_BANNER_IMAGE_URI");

        AdmobNativeAd bottomAdmobNative = new AdmobNativeAd(this, banner_bottom_2, "native_bottomadmobnative_enabled");
        bottomAdmobNative.prepare();
        bottomAdmobNative.setFormat(AdmobNativeAd.Format.NATIVE_BANNER);
        bottomAdmobNative.setListener(source -> AnalyticsEvents.trackNativeAd());
        bottomAdmobNative.load("native_bottomadmobnative_unit_id");
        FacebookNativeAd bottomFacebookNative = new FacebookNativeAd(this, banner_bottom, "native_bottomfbnative_enabled");
        bottomFacebookNative.setListener(source -> AnalyticsEvents.trackNativeAd());
        bottomFacebookNative.setFormat(FacebookNativeAd.Format.NATIVE_BANNER);
        bottomFacebookNative.load("native_bottomfbnative_unit_id");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is read only when it has at least one entry, since the arrays are empty
        // when the request is interrupted.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (unityInterstitial != null) {
            // One minute is converted to 60000 ms and passed to autoShow each time the activity
            // resumes.
            unityInterstitial.autoShow(TimeUnit.MINUTES.toMillis(1));
        }
    }


    public void setupDrawer() {
        // The toggle ties the toolbar's navigation icon to the drawer. syncState runs after the
        // toggle is registered so the icon matches the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_closed);

        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
    }

    public boolean needsStoragePermission() {
        // Runtime permissions exist only from API 23, so older devices never need the request. On
        // newer ones the request is needed until READ_EXTERNAL_STORAGE is granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        if (needsStoragePermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }
    }

    /**
     * Restores the primary colour on the coordinator and, from API 21, the dark primary colour on
     * the status bar. HomeFragment applies its own colour instead, as chosen in
     * onBackStackChanged.
     */
    public void resetBgColor() {
        Log.d("MainActivity", "resetBgColor: ");
        mainCoordinator.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    public void showMenuInterstitial() {
        if (menuInterstitial != null) {
            menuInterstitial.show();
        }
    }

    public final void showMapUnavailableToast() {
        if (ActivityUtils.isActivityAlive(this)) {
            Toast.makeText(this, getResources().getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateNavigationChecked() {
        TitledFragment currentFragment = getCurrentFragment();
        // With no fragment yet, the default class is used, so R.id.nav_compass is the item
        // checked.
        Class<? extends TitledFragment> fragmentClass = currentFragment != null
                ? currentFragment.getClass()
                : DEFAULT_FRAGMENT;
        Integer menuId = fragmentMap.getByValue(fragmentClass);
        // All items are unchecked first so an earlier selection never stays checked. If the class
        // has no menu id, nothing ends up checked.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
        if (menuId != null) {
            MenuItem menuItem = navigationView.getMenu().findItem(menuId);
            if (menuItem != null) {
                menuItem.setChecked(true);
            }
        }
    }


    @Override
    public void onBackStackChanged() {
        TitledFragment fragment = getCurrentFragment();
        // When no fragment remains after the change, the drawer and colours are left as they were.
        if (fragment == null) {
            return;
        }

        updateNavigationChecked();

        if (!(fragment instanceof HomeFragment)) {
            resetBgColor();
        } else {
            ((HomeFragment) fragment).applyBackgroundColor();
        }
    }

    public void navigateToFragmentClass(Class<? extends TitledFragment> clazz) {
        showFragment(createFragment(clazz));
    }

    public void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Sets the toolbar subtitle; TitledFragment.updateTitle clears it again.
     */
    public TitleController getTitleController() {
        // The returned controller writes the toolbar subtitle, not its title, and needs the
        // support action bar to be set.
        return subtitle -> getSupportActionBar().setSubtitle(subtitle);
    }

    public interface TitleController {
        void setTitle(CharSequence title);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Items that only run an action and then break (settings, rate, privacy, share) end by
        // showing this default screen. showFragment ignores that when the default screen is
        // already on top.
        Class<? extends TitledFragment> clazz = DEFAULT_FRAGMENT;

        switch (item.getItemId()) {
            case R.id.nav_compass:
            case R.id.nav_home:
            case R.id.nav_city:
            case R.id.nav_calendar:
            case R.id.nav_reminder:
            default:
                // Fragment items share this path, with the class looked up in fragmentMap by item
                // id. nav_ramadan is not listed but reaches the same lookup through default.
                clazz = fragmentMap.getByKey(item.getItemId());
                break;

            case R.id.nav_qibla_map:
                // Cities load asynchronously, and the result is handed to the main-thread executor
                // before the web view starts. Only the first city is used as the start point, and
                // an empty list does nothing.
                PrayerTimesLoader.loadCities(this, cities -> MyApp.getHelper().getMainThreadExecutor().execute(() -> {
                    if (cities.size() > 0) {
                        CityEntity city = cities.get(0);

                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale. %f writes six decimals, so a latitude of 51.5 becomes 51.500000.
                        // The city is the start, and the fixed pair below is the destination.
                        String url = String.format(
                                Locale.US,
                                "https://www.google.com/maps?saddr=%f,%f&daddr=%f,%f",
                                city.getLat(),
                                city.getLng(),
                                21.422487,
                                39.826206
                        );

                        showMapUrl(MainActivity.this, url);
                    }
                }));

                // Returns before the shared tail, so the drawer stays open and the current
                // fragment is kept.
                return true;

            case R.id.nav_nearby_places:
                try {
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    // Uses the same title and url_name extras as openWebView, pointing the web
                    // view at a mosque search.
                    intent.putExtra("title", TextFormatter.format(getString(R.string.title_places_to_pray)));
                    intent.putExtra("url_name", "https://www.google.com/maps/search/mosque");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showMapUnavailableToast();
                }
                return true;

            case R.id.nav_settings:
                Intent intent = new Intent(MainActivity.this, PreferencesActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.nav_rate:
                AppActions.showRateDialog(MainActivity.this, true);
                AnalyticsEvents.trackRateClick();
                break;

            case R.id.nav_privacy:
                AppActions.openPrivacyPolicy(MainActivity.this);
                break;

            case R.id.nav_share:
                AppActions.shareApp(MainActivity.this);
                AnalyticsEvents.trackShareClick();
                break;
            case R.id.nav_questions:
                // Shows the menu interstitial after launching the questions screen, then returns
                // without changing fragments.
                startActivity(new Intent(MainActivity.this, QuestionsActivity.class));
                showMenuInterstitial();
                return true;
        }

        // Shared tail for fragment items and fall-through actions: close the drawer, then show the
        // chosen class.
        drawer.closeDrawer(GravityCompat.START);
        showFragment(createFragment(clazz));

        return true;
    }

    public final void openWebView(String url) {
        try {
            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
            intent.putExtra("title", "Map");
            intent.putExtra("url_name", url);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMapUnavailableToast();
        }
    }

    public void showFragment(TitledFragment fragment) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // Only the last fragment in the manager's list is compared. Reselecting the visible screen
        // therefore does nothing: no transaction, no colour reset and no ad.
        boolean alreadyOnTab = fragmentList.size() > 0 && fragmentList.get(fragmentList.size() - 1).getClass().equals(fragment.getClass());
        if (alreadyOnTab) {
            return;
        }
        resetBgColor();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String backStateName = fragment.getClass().getSimpleName();
        // The very first fragment is not put on the back stack, so Back from it leaves the
        // activity rather than showing an empty container. Later fragments are stacked under their
        // class's simple name, which also serves as the tag.
        if (fragmentManager.getFragments().size() > 0) {
            transaction.addToBackStack(backStateName);
        }
        transaction.replace(R.id.main_content, fragment, backStateName);
        // commit only schedules the transaction. When it adds a back-stack entry,
        // onBackStackChanged later refreshes the checked item and background from the fragment
        // actually shown.
        transaction.commit();
        updateNavigationChecked();
        // Each real screen change offers the menu interstitial.
        showMenuInterstitial();
    }

    /**
     * Instantiates through the public no-argument constructor. Any failure is printed and null is
     * returned instead of an exception.
     */
    public TitledFragment createFragment(Class<? extends TitledFragment> clazz) {

        TitledFragment fragmentLoaded = null;
        try {
            fragmentLoaded = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentLoaded;
    }

}
