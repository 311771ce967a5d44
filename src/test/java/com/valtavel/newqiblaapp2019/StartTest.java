/*
 * Runs the launch chain without screenshots. It then checks that MainActivity shows
 * CompassFragment in its content container and that the drawer menu holds every expected entry.
 * Last, it waits until the reminder row is in the database. Jobs.reset runs first, and Jobs.drain
 * runs after the test whichever way it ended.
 */
package com.valtavel.newqiblaapp2019;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.fragments.CompassFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }

    @Test
    public void launcherLeadsThroughTheSplashScreensToTheCompassAndTheDrawer() throws Exception {
        Jobs.reset();
        MainActivity main = (MainActivity) Start.launch(false);

        // findFragmentById looks up the fragment that sits in the main_content container.
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(content instanceof CompassFragment);
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        for (int id : new int[]{R.id.nav_compass, R.id.nav_home, R.id.nav_city, R.id.nav_calendar,
                R.id.nav_reminder, R.id.nav_qibla_map, R.id.nav_nearby_places, R.id.nav_settings,
                R.id.nav_rate, R.id.nav_privacy, R.id.nav_share, R.id.nav_questions, R.id.nav_ramadan}) {
            // Menu.findItem gives null for an id that is not in the menu, so each missing drawer
            // entry fails here.
            assertNotNull(drawer.findItem(id));
        }
        // The splash screen stored the default reminder on the way.
        Jobs.waitFor(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getReminderDao().get() != null);
    }
}
