/*
 * Lets the user pick a city, either by typing a name or by asking for the cities nearest the
 * device, and adds the pick to the stored city list. Typing is debounced through handler into
 * searchCities, and the location button goes through SingleShotLocation to onLocationFound. Each
 * path runs its lookup on the shared network executor, stores the result in cities, and ends in
 * updateAdapter. updateAdapter turns cities into labels in the same order, and onItemClick relies
 * on that pairing to map a dropdown pick back to a CityEntity. onSaveClick then appends the
 * selectedCity set by onItemClick to the stored list and closes the activity.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.fragments.CityFragment;
import com.valtavel.newqiblaapp2019.model.City;
import com.valtavel.newqiblaapp2019.model.PrayerServerQuery;

import app.ads.admob.BannerAdHolder;
import app.ads.admob.NativeAdHolder;
import app.ads.base.AdHolder;
import app.ads.config.AdsManager;
import app.ads.custom.CustomBannerHolder;
import app.ads.facebook.FbNativeAdHolder;
import app.qibla.helper.AnalyticsEvents;
import app.qibla.helper.ActivityUtils;
import app.qibla.helper.LocationHelper;
import app.qibla.helper.SingleShotLocation;
import app.prayer.PrayerTimesLoader;

import java.util.Arrays;
import java.util.List;

public class CitySelectorActivity extends ToolbarActivity implements TextWatcher, AdapterView.OnItemClickListener, SingleShotLocation.Callback {
    private static final String TAG = "CitySelectorActivity";

    /**
     * Created during construction on the UI thread, so searchRunnable posted to it runs there.
     */
    public Handler handler = new Handler();
    /**
     * Written on the UI thread by onTextChanged and read on a network thread by searchCities; the
     * task reads whichever text was stored last.
     */
    public String searchText;
    public CityEntity selectedCity;
    /**
     * Holds the latest result from either a search or a location lookup; it is null until the
     * first lookup finishes, and its order matches labels.
     */
    public List<CityEntity> cities = null;
    public ArrayAdapter<String> adapter;
    /**
     * The adapter's labels before any filtering, in cities order.
     */
    public String[] labels = {};

    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            CitySelectorActivity.this.searchCities();
        }
    };

    public final void searchCities() {
        MyApp.getHelper().getNetworkIoExecutor().execute(new Runnable() {
            @Override
            public void run() {

                PrayerServerQuery<City> query = City.querySearch();
                query.whereEqualTo("q", searchText);

                // Text that is null or shorter than two characters ends the task before
                // query.build runs.
                if (searchText == null || searchText.length() < 2) {
                    return;
                }

                List<City> cities = null;
                // On a network error the list stays null and is still passed to toCityEntity and
                // on to updateAdapter.
                try {
                    cities = query.build();
                } catch (NetworkErrorException e) {
                    e.printStackTrace();
                }
                CitySelectorActivity.this.cities = City.toCityEntity(cities);
                updateAdapter();
            }
        });
    }

    @BindView(R.id.location_progress)
    public ProgressBar locationProgress;
    @BindView(R.id.auto)
    public Button auto;

    public SingleShotLocation locationRequester;
    private static final int PERMISSION_REQUEST_CODE = 1001;
    @BindView(R.id.auto_text_view)
    public AutoCompleteTextView autoCompleteTextView;

    @BindView(R.id.save)
    public Button save;

    @OnClick(R.id.auto)
    public void onAutoClick() {
        // The button is disabled before the request starts, and any earlier request is stopped so
        // that only one is live. If starting the request throws, a toast is shown and the button
        // is restored.
        setLocating(true);
        try {
            if (locationRequester != null) {
                locationRequester.stopUpdates();
            }
            locationRequester = new SingleShotLocation(this, CitySelectorActivity.this);
            locationRequester.requestSingleLocation();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "requestSingleUpdate ERROR ", Toast.LENGTH_LONG).show();
            setLocating(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selector);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        autoCompleteTextView.addTextChangedListener(this);
        autoCompleteTextView.setOnItemClickListener(this);

        // Starts empty; updateAdapter replaces it with a new adapter for each result instead of
        // changing this one.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, new String[]{});
        autoCompleteTextView.setAdapter(adapter);

        AdsManager.init(CitySelectorActivity.this);


        //BannerAds
        AdHolder<BannerAdHolder> banner = new BannerAdHolder(CitySelectorActivity.this, findViewById(R.id.admob_banner_placeholder), "banner_top_enabled");
        banner
                .setBackgroundColor(2, R.color.colorPrimary)
                .setListener(s -> AnalyticsEvents.trackBannerAd())
                .load("banner_top_unit_id");

        //CustomBannerAds
        new CustomBannerHolder(CitySelectorActivity.this, findViewById(R.id.custom_banner_placeholder), "CUSTOM_BANNER_SHOW")
                .load("CUSTOM_BANNER_PACKAGE_URI", "CUSTOM_BANNER_IMAGE_URI");

        //Native AD
        new NativeAdHolder(CitySelectorActivity.this, findViewById(R.id.admob_native_placeholder), "native_bottomadmobnative_enabled")
                .prepare()
                .setStyle(NativeAdHolder.Style.NATIVE_BANNER)
                .setListener(s -> AnalyticsEvents.trackNativeAd())
                .load("native_bottomadmobnative_unit_id");

        //Native AD
        new FbNativeAdHolder(CitySelectorActivity.this, findViewById(R.id.view_container), "native_bottomfbnative_enabled")
                .setStyle(FbNativeAdHolder.Style.NATIVE_BANNER)
                .setListener(s -> AnalyticsEvents.trackNativeAd())
                .load("native_bottomfbnative_unit_id");

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so that no new fix is delivered after the activity is destroyed.
        SingleShotLocation locationRequester = this.locationRequester;
        if (locationRequester != null) {
            locationRequester.stopUpdates();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.v(TAG, "User input: " + s);
        // Input shorter than two characters starts nothing and leaves any search already scheduled
        // in place.
        if (s.length() < 2) {
            return;
        }
        // Picking a dropdown entry writes its label into the field; isPerformingCompletion is true
        // at that moment, so that text does not start a new search.
        if (autoCompleteTextView.isPerformingCompletion()) {
            return;
        }

        searchText = s.toString();
        // Each change cancels the pending search and schedules a new one 400 ms later. For
        // example, typing "Lon" and then "Lond" within 400 ms sends a single search, for "Lond".
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 400);
    }

    /**
     * Labels are "name, state, country", with the state left out for entries that are states. For
     * example, Springfield / Illinois / US gives "Springfield, Illinois, US", and Texas / US gives
     * "Texas, US". The array index matches the cities index; onItemClick maps a picked label back
     * through labels. Requires cities to be non-null.
     */
    public final void updateAdapter() {
        final String[] cityLabels = new String[cities.size()];
        int i = 0;
        for (CityEntity city : cities) {
            String text = city.getName();
            String stateName = city.getStateName();
            if (!city.isAState()) {
                text += (", " + stateName);
            }
            text += ", " + city.getCountryName();
            cityLabels[i] = text;
            i++;
        }

        // The labels are built on the calling thread, which is a network thread on both paths;
        // only the adapter swap runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result can arrive after the activity has finished or its views are gone; in
                // that case it is dropped.
                if (autoCompleteTextView == null || !ActivityUtils.isActivityAlive(CitySelectorActivity.this)) {
                    return;
                }
                adapter = new ArrayAdapter<>(CitySelectorActivity.this, android.R.layout.simple_dropdown_item_1line, cityLabels);
                // adapter and labels are replaced together on the UI thread, so onItemClick always
                // sees the array the current adapter was built from.
                labels = cityLabels;
                autoCompleteTextView.setAdapter(adapter);
                if (ActivityUtils.isActivityAlive(CitySelectorActivity.this)) {
                    autoCompleteTextView.showDropDown();
                }
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }

        // The position is in the filtered dropdown, so the picked label is looked up among all labels.
        // A label past the current list gives null, which disables the save button and dims it to
        // 0.5 alpha.
        int index = Arrays.asList(labels).indexOf(adapter.getItem(position));
        // Example: with labels A, B, C and the dropdown filtered to C alone, position 0 gives C,
        // indexOf gives 2, and selectedCity becomes cities.get(2).
        selectedCity = (cities == null || index < 0 || cities.size() <= index) ? null : cities.get(index);
        save.setEnabled(selectedCity != null);
        save.setAlpha(selectedCity != null ? 1.0f : 0.5f);
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        PrayerTimesLoader.loadCities(getApplicationContext(), new PrayerTimesLoader.ListCallback<CityEntity>() {
            @Override
            public void onLoaded(List<CityEntity> list) {
                // Runs once the stored list has loaded, so selectedCity is read at that point, not
                // at click time.
                final CityEntity city = selectedCity;
                city.setSelected(true);
                // Gives the new city the largest possible order value, so no stored city's order
                // can exceed it.
                city.setOrder(Integer.MAX_VALUE);
                list.add(city);
                CityFragment.saveCities(CitySelectorActivity.this.save, list, true);

                CitySelectorActivity.this.finish();
            }
        });
    }


    /**
     * While a lookup runs, the spinner is shown and the button is disabled with its locate icon
     * removed; afterwards the icon comes back at its intrinsic size.
     */
    public final void setLocating(boolean loading) {
        locationProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        auto.setText(loading ? R.string.locating : R.string.find_near_me);
        auto.setEnabled(!loading);

        if (loading) {
            auto.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_my_location_black);
            auto.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made from onLocationError uses this code. A grant retries the location
        // button flow; a denial does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Location permission granted");
                onAutoClick();
            }
        }
    }

    @Override
    public void onLocationFound(SingleShotLocation.Coordinates coordinates) {
        try {
            MyApp.getHelper().getNetworkIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<CityEntity> cities = LocationHelper.fetchNearestCities(getApplicationContext(), coordinates);

                    // A null or empty result keeps the previous cities and dropdown and shows a
                    // toast instead.
                    if (cities != null && cities.size() > 0) {
                        CitySelectorActivity.this.cities = cities;
                        updateAdapter();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "No city found near your location", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    // The locating state is cleared on both branches, after the adapter update has
                    // been queued.
                    CitySelectorActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLocating(false);
                        }
                    });
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "onNewLocationAvailable ERROR ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLocationError(SingleShotLocation.ErrorType errorType, String[] permissions) {
        try {
            setLocating(false);
            // The settings dialog appears only when the device also reports location as off. A
            // GPS_DISABLED error while location is on falls through to the generic toast.
            if (errorType.equals(SingleShotLocation.ErrorType.GPS_DISABLED) && !LocationHelper.isLocationEnabled(CitySelectorActivity.this)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(R.string.gps_is_disabled_dialog_title);
                alertDialog.setMessage(R.string.gps_is_disabled_dialog_message);
                // The dialog cannot be dismissed with back or an outside tap, so the user must
                // choose either settings or cancel.
                alertDialog.setPositiveButton(R.string.action_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else if (errorType.equals(SingleShotLocation.ErrorType.PERMISSION_NOT_GRANTED)) {
                // Asks for the permissions the locator reported as missing; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                Toast.makeText(getApplicationContext(), "Error: " + errorType, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "onError ERROR ", Toast.LENGTH_LONG).show();
        }
    }
}
