/*
 * Drives the city screens from app start under Robolectric: searching by name and saving the pick,
 * listing nearby cities after the location permission is granted, the location-off dialog, short
 * and empty searches, swipe-to-remove with undo, and drag reordering, plus the CityEntity ordering
 * rule. The stored order is read back through the DAO. Every wait polls with Jobs.waitFor, because
 * searches, saves and list updates finish on other threads or after looper delays. The gesture
 * helper builds real touch streams, so RecyclerView's swipe and drag handling runs as it would on
 * a device.
 */
package com.valtavel.newqiblaapp2019;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.valtavel.newqiblaapp2019.activities.CitySelectorActivity;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.fragments.CityFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.CityRecord;
import app.qibla.helper.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city list (CityFragment) and the city selector (CitySelectorActivity), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CityJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        // Lets queued background work finish before the next test starts.
        Jobs.drain();
    }

    @Test
    public void typedNameGivesServerMatchesAndSaveAppendsThePickedCity() throws Exception {
        Application app = Jobs.reset();
        // Four cities are saved first, so the save adds a fifth at the end.
        Jobs.saveCities("mecca", "london", "paris", "cairo");
        CityFragment list = openCities(4);
        // With four cities the add button is shown; once there are five it must be hidden.
        assertFalse(list.fab.isOrWillBeHidden());
        list.fab.performClick();
        // The fab starts the selector by intent, and the selector is built here from that exact
        // intent.
        CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        AutoCompleteTextView text = selector.autoCompleteTextView;
        text.setText("an");
        // Typing only schedules the search; 400 ms of looper time lets the delayed searchRunnable
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Six matches are expected for "an", with Ankara in third place.
        Jobs.waitFor(() -> selector.adapter.getCount() == 6);
        assertEquals("Ankara", selector.cities.get(2).getName());
        // Matches alone don't enable save; a city has to be picked first.
        assertFalse(selector.save.isEnabled());
        // Typing on filters the dropdown to "Ankara, …" before the next search: its row 0 is Ankara.
        text.append("k");
        Jobs.waitFor(() -> selector.adapter.getCount() == 1);
        // Selecting row 0 and completing stands in for a tap on the dropdown; it sets the picked
        // city and enables save.
        text.setListSelection(0);
        text.performCompletion();
        assertTrue(selector.save.isEnabled());
        selector.save.performClick();

        // The save writes in the background, so the stored ids are polled until the fifth one
        // appears.
        Jobs.waitFor(() -> ids().size() == 5);
        assertEquals(Arrays.asList("mecca", "london", "paris", "cairo", "ankara"), ids());
        // The selector closes itself once the save has gone through.
        assertTrue(selector.isFinishing());
        // The saved list posts the city event that the list, the compass and the prayer times follow.
        Jobs.waitFor(() -> list.adapter.getItemCount() == 5);
        // The event is sticky, so components that register later still receive the current city.
        assertNotNull(EventBus.getDefault().getStickyEvent(CityRecord.class));
        assertTrue(list.fab.isOrWillBeHidden());
        // The re-sync fetches the added city's prayer times.
        Jobs.waitFor(() -> !AppDatabase.getDatabase(app).getPrayerTimeDao()
                .getBetween(new Date(), new Date(), "ankara").isEmpty());
    }

    @Test
    public void nearMeAsksForThePermissionThenListsTheNearestCities() throws Exception {
        Application app = Jobs.reset();
        CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class).setup().get();
        // Shown as on a device: Robolectric leaves the window GONE, and the dropdown then skips its updates.
        selector.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // auto is the near-me button; without the permission it asks for the permission instead of
        // locating.
        selector.auto.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(selector).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(app).grantPermissions(asked);
        // Robolectric doesn't answer the request, so the result is delivered by hand with every
        // permission granted.
        selector.onRequestPermissionsResult(shadowOf(selector).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Greyed out while a location is awaited, and enabled again once the results arrive.
        assertFalse(selector.auto.isEnabled());
        Location cambridge = new Location(LocationManager.GPS_PROVIDER);
        cambridge.setLatitude(52.2);
        cambridge.setLongitude(0.12);
        // Feeds a fix at 52.2 N, 0.12 E to the LocationManager listeners; London must then be
        // nearest and Paris second.
        shadowOf((LocationManager) selector.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(cambridge);

        // The ten nearest cities fill the dropdown.
        Jobs.waitFor(() -> selector.adapter.getCount() == 10);
        assertEquals("london", selector.cities.get(0).getOId());
        assertEquals("paris", selector.cities.get(1).getOId());
        assertTrue(selector.auto.isEnabled());
        // The list stays open with the text field empty, and a city is picked from it.
        assertTrue(selector.autoCompleteTextView.isPopupShowing());
        // Dropdown rows show the name, region and country.
        assertEquals("Paris, Île-de-France, France", selector.adapter.getItem(1));
        selector.autoCompleteTextView.setListSelection(1);
        selector.autoCompleteTextView.performCompletion();
        // Picking by list position must set the city behind that row.
        assertEquals("paris", selector.selectedCity.getOId());
        assertTrue(selector.save.isEnabled());
    }

    @Test
    public void nearMeWithLocationOffOffersTheLocationSettings() throws Exception {
        Application app = Jobs.reset();
        // The permission is granted up front, so the click goes straight to the provider check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class).setup().get();
        LocationManager manager = (LocationManager) selector.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, no source of a fix remains, and the selector should offer the
        // settings dialog.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        selector.auto.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Found by its title text anywhere in the dialog's view tree.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.gps_is_disabled_dialog_title)));
    }

    @Test
    public void shortInputSearchesNothingAndNoMatchLeavesSaveOff() throws Exception {
        Jobs.reset();
        CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class).setup().get();
        selector.autoCompleteTextView.setText("l");
        // One letter is too short: no search is even posted to the handler.
        assertFalse(selector.handler.hasCallbacks(selector.searchRunnable));
        selector.autoCompleteTextView.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // cities stays null until a search result is delivered, so an empty list afterwards means
        // the search ran and found nothing.
        Jobs.waitFor(() -> selector.cities != null);
        assertTrue(selector.cities.isEmpty());
        assertEquals(0, selector.adapter.getCount());
        assertFalse(selector.save.isEnabled());
    }

    @Test
    public void swipedCityIsRemovedAndUndoRestoresIt() throws Exception {
        Jobs.reset();
        Jobs.saveCities("mecca", "london", "paris");
        CityFragment list = openCities(3);
        RecyclerView rows = list.recyclerView;
        View row = rows.getChildAt(1);
        // Vertical middle of London's row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Swipes left to right, from 20 px in to 20 px short of the right edge.
        gesture(rows, 20, y, rows.getWidth() - 20, y);

        Jobs.waitFor(() -> ids().equals(Arrays.asList("mecca", "paris")));
        View decor = list.getActivity().getWindow().getDecorView();
        // The removal shows a snackbar with an Undo action; both are found by their text.
        Jobs.waitFor(() -> find(decor, "City list saved") != null);
        find(decor, "Undo").performClick();
        // Undo puts London back in its old second place, not at the end.
        Jobs.waitFor(() -> ids().equals(Arrays.asList("mecca", "london", "paris")));
        Jobs.waitFor(() -> list.adapter.getItemCount() == 3);
        assertEquals("London", list.adapter.cities.get(1).getName());
    }

    @Test
    public void draggedOrderIsSaved() throws Exception {
        Jobs.reset();
        Jobs.saveCities("mecca", "london", "paris");
        CityFragment list = openCities(3);
        RecyclerView rows = list.recyclerView;
        View first = rows.getChildAt(0);
        View handle = first.findViewById(R.id.handle_view);
        // Horizontal middle of the drag handle, where the drag starts.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // Drags from the middle of the first row to 5 px below the second row's bottom, so Mecca
        // passes London.
        gesture(rows, x, first.getHeight() / 2f, x, rows.getChildAt(1).getBottom() + 5);

        Jobs.waitFor(() -> ids().equals(Arrays.asList("london", "mecca", "paris")));
        // The dragged row's highlight ends with the drag.
        int highlight = ContextCompat.getColor(rows.getContext(), R.color.colorStrongAccent);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Drawable background = rows.getChildAt(i).getBackground();
            // A row may have no background at all, or any color other than the highlight.
            assertTrue(background == null || ((ColorDrawable) background).getColor() != highlight);
        }
    }

    @Test
    public void citiesWithoutAnOrderSortAsEqualAheadOfTheOthers() {
        CityEntity first = new CityEntity(), second = new CityEntity(), ordered = new CityEntity();
        ordered.setOrder(1);
        // Two unordered cities compare equal, and an unordered city sorts before an ordered one in
        // both directions of the comparison.
        assertEquals(0, first.compareTo(second));
        assertTrue(first.compareTo(ordered) < 0 && ordered.compareTo(first) > 0);
    }

    /** Starts the app, opens the city list from the drawer and waits for its rows. */
    private static CityFragment openCities(int rows) throws Exception {
        // Synced first, so the list's own city sync finds the data fresh and can't replace the
        // cities while a test edits them.
        Jobs.sync();
        // A later visit: the first visit's tour would lie over the rows and the snackbar.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setTutorialShownFor("cities", true);
        MainActivity main = (MainActivity) Start.launch(false);
        // Takes the same path as a tap on the drawer's city item.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation_view))
                .getMenu().findItem(R.id.nav_city));
        shadowOf(Looper.getMainLooper()).idle();
        CityFragment list = (CityFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Waits until the adapter holds the expected number of saved cities.
        Jobs.waitFor(() -> list.adapter.getItemCount() == rows);
        return list;
    }

    /** The stored (selected) cities' ids in their order. */
    private static List<String> ids() throws Exception {
        List<String> ids = new ArrayList<>();
        // Read through Jobs.disk because Room refuses the main thread.
        for (CityEntity city : Jobs.disk(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getCityDao().getSelected())) {
            ids.add(city.getOId());
        }
        return ids;
    }

    /** A finger put down at (x0,y0), moved in steps to (x1,y1) and lifted. */
    private static void gesture(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        // Twelve events: step 0 is DOWN at the start, steps 1 to 10 MOVE a tenth further each, and
        // step 11 is UP at the end point.
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // min caps the fraction at 1, so at step 11 f is 10/10 = 1 and UP lands where the last
            // MOVE did.
            float f = Math.min(step, 10) / 10f;
            // Every event shares the DOWN time, which marks them all as one gesture.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            // 20 ms of looper time between events lets the touch handlers and the scroll work run
            // between moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A further second lets the swipe or drop animation finish before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, styled text included, with
        // the searched string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
