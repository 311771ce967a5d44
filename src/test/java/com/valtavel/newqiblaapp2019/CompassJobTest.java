/*
 * Drives the main screen's compass through Robolectric. Each test calls open, which resets shared
 * state, saves London then Mecca as the user's cities, launches the main activity and waits until
 * London is shown. The compass test feeds accelerometer and magnetometer readings through the
 * shadow sensor manager and reads the arrow's rotation back from its animation. The other tests
 * press buttons, menu items and drawer entries, then check which fragment fills main_content or
 * which intent was started. content and started settle or consume what each action produced, so
 * they must follow each action in order.
 */
package com.valtavel.newqiblaapp2019;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.time.Duration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.activities.PreferencesActivity;
import com.valtavel.newqiblaapp2019.activities.QuestionsActivity;
import com.valtavel.newqiblaapp2019.activities.WebViewActivity;
import com.valtavel.newqiblaapp2019.entity.CityEntity;
import com.valtavel.newqiblaapp2019.fragments.CalendarFragment;
import com.valtavel.newqiblaapp2019.fragments.CityFragment;
import com.valtavel.newqiblaapp2019.fragments.CompassFragment;
import com.valtavel.newqiblaapp2019.fragments.HomeFragment;
import com.valtavel.newqiblaapp2019.fragments.ReminderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the qibla compass on the main screen, its menu and buttons, and the drawer's actions. */
@RunWith(RobolectricTestRunner.class)
public class CompassJobTest {

    /**
     * Runs after every test, so executor and looper work started here is finished before the next
     * test's application is built.
     */
    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }

    /**
     * Set by open; every helper below reads views from it, so open must run first in each test.
     */
    private MainActivity main;

    /** Opens the app with London (qibla 118.99° from the server) as the main city, Mecca second. */
    private void open(boolean unknownQibla) throws Exception {
        // reset comes first because it empties the database the cities are then saved into;
        // saveCities returns them in the order given, so index 0 is London.
        Jobs.reset();
        CityEntity london = Jobs.saveCities("london", "mecca").get(0);
        // With unknownQibla, London is stored again with a qibla of 0 before launch, so the
        // activity loads that value for the main city.
        if (unknownQibla) {
            london.setQibladegree(0);
            Jobs.disk(() -> {
                AppDatabase.getDatabase(app()).getCityDao().insert(london);
                return null;
            });
        }
        main = (MainActivity) Start.launch(false);
        TextView city = main.findViewById(R.id.tv_selected_city);
        // Waiting on the selected-city label makes sure the main city has loaded before any test
        // touches the screen.
        Jobs.waitFor(() -> "London".contentEquals(city.getText()));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Fragment content() {
        // Fragment transactions commit through the main looper, so it is idled before the lookup;
        // without this the previous fragment would still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private Intent started() throws Exception {
        // The wait only peeks; getNextStartedActivity then removes the intent, so each call
        // returns the next start and not one already checked.
        Jobs.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void compassTurnsTheArrowToTheQiblaForTheHeading() throws Exception {
        // Both sensors are registered before open, so they exist when the screen is created; the
        // second test registers none.
        ShadowSensorManager sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(gravity);
        sensors.addSensor(field);
        open(false);

        // Phone flat, magnetic north to its left: heading 90° (east). The tracker smooths readings
        // and computes at most every 50 ms, so a burst fills its filters and one later reading counts.
        for (int i = 0; i < 20; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0, 0, 9.81f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(field, new float[]{-20, 0, -40}).build());
        }
        // 60 ms is past the 50 ms spacing, so the single reading that follows is not dropped.
        Thread.sleep(60);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(field, new float[]{-20, 0, -40}).build());

        Animation arrow = main.findViewById(R.id.arrow_view).getAnimation();
        Transformation turn = new Transformation();
        // initialize gives the animation a size so a relative pivot can resolve; the pivot only
        // adds translation, and atan2 of the skew and scale entries reads the rotation alone.
        arrow.initialize(100, 100, 100, 100);
        arrow.getTransformation(arrow.getStartTime() + 1, turn);
        float[] m = new float[9];
        turn.getMatrix().getValues(m);
        // Worked: the arrow turns by qibla minus heading, 118.99 - 90 = 28.99 degrees, already
        // reached one millisecond after the animation's start.
        assertEquals(118.99 - 90, Math.toDegrees(Math.atan2(m[3], m[0])), 0.01);
        // The label shows the same gap with the opposite sign and without the fraction.
        assertEquals("-28°", text(R.id.degree_text));
        // With both sensors present, this label stays empty.
        assertEquals("", text(R.id.textView));

        // Buttons and menu: questions, the calendar and the city list, then the prayer times.
        main.findViewById(R.id.ic_islamicquestions).performClick();
        assertEquals(QuestionsActivity.class.getName(), started().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_monthly_calendar);
        assertTrue(content() instanceof CalendarFragment);
        // Back after each menu screen returns to the compass, as the check after the city list
        // shows.
        main.onBackPressed();
        shadowOf(main).clickMenuItem(R.id.action_choose_city);
        assertTrue(content() instanceof CityFragment);
        main.onBackPressed();
        assertTrue(content() instanceof CompassFragment);
        main.findViewById(R.id.prayer_times).performClick();
        assertTrue(content() instanceof HomeFragment);
    }

    @Test
    public void unknownQiblaWarnsAndMissingSensorsAskForCalibration() throws Exception {
        // No sensors are registered here, so the label is expected to hold R.string.mana, while
        // the stored qibla of 0 raises the qiblaUnknown toast.
        open(true);
        assertEquals(main.getString(R.string.qiblaUnknown), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.mana), text(R.id.textView));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        open(false);
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // items and screens are paired by index; nav_compass is last, so the compass is in
        // main_content again before the later drawer actions run.
        int[] items = {R.id.nav_home, R.id.nav_city, R.id.nav_calendar, R.id.nav_reminder, R.id.nav_compass};
        Class<?>[] screens = {HomeFragment.class, CityFragment.class, CalendarFragment.class,
                ReminderFragment.class, CompassFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], content().getClass());
        }

        drawer.getMenu().performIdentifierAction(R.id.nav_qibla_map, 0);
        Intent map = started();
        assertEquals(WebViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Map", map.getStringExtra("title"));
        // The map URL is compared as one whole string, so any change in how the cities'
        // coordinates are written breaks this check.
        assertEquals("https://www.google.com/maps?saddr=51.507401,-0.127800&daddr=21.422487,39.826206",
                map.getStringExtra("url_name"));
        // WebViewActivity is built from the very intent main started, to check that it shows the
        // title and loads the url_name extra unchanged.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, map).setup().get();
        assertEquals("Map", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(map.getStringExtra("url_name"), shadowOf(web.webView).getLastLoadedUrl());

        drawer.getMenu().performIdentifierAction(R.id.nav_nearby_places, 0);
        Intent places = started();
        assertEquals(WebViewActivity.class.getName(), places.getComponent().getClassName());
        assertEquals(main.getString(R.string.title_places_to_pray), places.getStringExtra("title"));
        assertEquals("https://www.google.com/maps/search/mosque", places.getStringExtra("url_name"));

        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Settings is started for a result with request code 1, so it is read from the activity's
        // result queue rather than through started.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PreferencesActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);

        // The latest dialog is taken before and after, so the check fails if rate shows no new
        // dialog while an older one is still current.
        Dialog before = ShadowDialog.getLatestDialog();
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotSame(before, rate);
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.ra_alert_rate_rb));

        drawer.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        Intent privacy = started();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Only the scheme of the privacy address is checked.
        assertEquals("https", privacy.getData().getScheme());

        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in a chooser and read back from its EXTRA_INTENT; its text
        // must contain the app's package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));

        drawer.getMenu().performIdentifierAction(R.id.nav_questions, 0);
        assertEquals(QuestionsActivity.class.getName(), started().getComponent().getClassName());
        // Questions opens as its own activity and leaves the compass fragment in place.
        assertTrue(content() instanceof CompassFragment);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        open(false);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_city, 0);
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // No frames are drawn here, so the closing slide is stepped as a frame's draw would step it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll runs one settling step of the drawer; after a second of looper time the
        // slide has reached its end, and the step's follow-up is posted, hence the idle before the
        // state is read.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer and the city list is still shown; the second back
        // returns to the compass.
        assertTrue(content() instanceof CityFragment);
        main.onBackPressed();
        assertTrue(content() instanceof CompassFragment);
    }
}
