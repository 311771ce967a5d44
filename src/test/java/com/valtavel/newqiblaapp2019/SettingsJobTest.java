/*
 * Tests the settings screen that is opened from the main drawer. openSettings resets state, saves
 * two cities, can run a sync, and builds PreferencesActivity from the intent the drawer starts. It
 * keeps the controller in the static settings field so a test can pause, stop and destroy the
 * screen. click finds a preference's row and taps it, and choose and sendFeedback use click to
 * work a list dialog or the feedback dialog. Two @After methods drain background jobs and put back
 * the language and the default locale.
 */
package com.valtavel.newqiblaapp2019;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.activities.PreferencesActivity;
import com.valtavel.newqiblaapp2019.activities.TutorialActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (drawer: settings): method and school lists, language, feedback and the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }

    /**
     * Captured when the test instance is created, before any test changes the default locale.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Only the language test sets this, so in the other tests restoreLanguage leaves the stored
     * language alone.
     */
    private String lang;
    /**
     * Replaced on every openSettings call; the method-list test uses it to destroy the screen.
     */
    private static ActivityController<PreferencesActivity> settings;

    @After
    public void restoreLanguage() {
        // The language lives in the AppPreferences singleton and the JVM default locale, which outlive a test.
        if (lang != null) {
            AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setLang(lang);
        }
        Locale.setDefault(locale);
    }

    @Test
    public void listsShowTheSyncedEntriesAndAnotherMethodFetchesItsPrayerTimes() throws Exception {
        PreferencesActivity prefs = openSettings(true);
        ListPreference method = prefs.preferenceFragment.calculationMethodPref;
        ListPreference school = prefs.preferenceFragment.schoolPref;
        // Both lists are filled from the database in the background, so the test waits until each
        // has entries.
        Jobs.waitFor(() -> method.getEntries().length > 0 && school.getEntries().length > 0);
        AppDatabase db = AppDatabase.getDatabase(prefs);
        // The method list shows one entry for each stored calculation method.
        assertEquals(Jobs.disk(db.getCalculationMethodDao()::getAll).size(), method.getEntries().length);
        assertEquals("MWL", method.getValue());
        assertEquals("Muslim World League", method.getSummary());
        assertEquals(Arrays.asList("Shafi", "Hanafi"), Arrays.asList(school.getEntries()));
        assertEquals("HANAFI", school.getValue());

        // The disk is busy, so the user leaves the screen before the choice is saved.
        CountDownLatch busy = new CountDownLatch(1);
        MyApp.getHelper().getDiskIoExecutor().execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        choose(prefs, method, "ISNA");
        // Destroying the screen before releasing the latch checks that the saved choice still
        // takes effect after the screen is gone.
        settings.pause().stop().destroy();
        busy.countDown();
        // The sync stored today's times for the first method; the choice replaces them with the new method's.
        Jobs.waitFor(() -> "ISNA".equals(db.getPrayerTimeDao().getBetween(new Date(), new Date(), null)
                .get(0).times.getCalculationMethodId()));
        assertEquals(Collections.singletonList("ISNA"), Jobs.disk(db.getCalculationMethodDao()::getSelectedIds));
        assertEquals("Islamic Society of North America", method.getSummary());
        assertTrue(method.isEnabled());
        // The times notification follows the new method too.
        Application app = RuntimeEnvironment.getApplication();
        // Today's fajr under the new method, formatted with formatMinutes; the notification should
        // show this text.
        String fajr = ActivityStateUtils.formatMinutes(Jobs.disk(() -> db.getPrayerTimeDao()
                .getBetween(new Date(), new Date(), null).get(0).times.getFajrMin()));
        // The notification with id 999 has a RemoteViews content view; applying it to a
        // FrameLayout inflates the views so the fajr TextView can be read.
        Jobs.waitFor(() -> fajr.equals(((TextView) shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(999).contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.alarm_time_fajr)).getText().toString()));
    }

    @Test
    public void aLanguageRestartsMainInItsLocale() throws Exception {
        PreferencesActivity prefs = openSettings(false);
        // The current language is saved before the change so that restoreLanguage can put it back.
        lang = AppPreferences.getInstance(prefs).getLang();
        choose(prefs, prefs.preferenceFragment.languagePref, "tr");

        // Choosing a language starts MainActivity and finishes the settings screen; building main
        // from that intent checks that it uses the stored locale.
        Intent restart = shadowOf(prefs).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(prefs.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("tr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void feedbackWithoutTextSendsNothingAndWithTextOpensAMailChooser() throws Exception {
        PreferencesActivity prefs = openSettings(false);
        // Text of only spaces starts nothing.
        sendFeedback(prefs, "  ");
        assertNull(shadowOf(prefs).getNextStartedActivity());

        sendFeedback(prefs, "The compass is great");
        // With real text, a chooser is started that wraps the mail intent, which is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(prefs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the failure message shows the whole body if the check fails.
        assertTrue(text, text.startsWith("The compass is great") && text.contains("Version: 2.1.0"));
    }

    @Test
    public void theTutorialResetsTheToursShowsThreePagesAndStartClosesIt() throws Exception {
        PreferencesActivity prefs = openSettings(false);
        // Marks one tour as seen, so the test can check that the tutorial action clears it.
        AppPreferences.getInstance(prefs).setTutorialShownFor("compass", true);
        click(prefs, prefs.preferenceFragment.findPreference(prefs.getString(R.string.key_action_tutorial)));
        assertFalse(AppPreferences.getInstance(prefs).isTutorialShownFor("compass"));

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                shadowOf(prefs).getNextStartedActivity()).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        Button next = tutorial.findViewById(R.id.next);
        assertEquals(3, tutorial.adapter.getCount());
        String[] texts = {"The compass arrow points to the qibla", "Add your cities and see their prayer times",
                "Set a reminder for the prayers"};
        for (int page = 0; page < 3; page++) {
            // Idling lets the pager settle on the page that the previous Next click selected.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            TextView text = tutorial.adapter.getItem(page).getView().findViewById(R.id.tutorial_text);
            assertEquals(texts[page], text.getText().toString());
            // Only the last page's button reads Start, and its click finishes the tutorial without
            // starting anything.
            assertEquals(page == 2 ? "Start" : "Next", next.getText().toString());
            next.performClick();
        }
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }

    /** Follows the app to MainActivity and opens the settings from its drawer, as it starts them. */
    private static PreferencesActivity openSettings(boolean sync) throws Exception {
        // The application that Jobs.reset returns is not needed here, because main's shadow
        // records the started intent.
        Jobs.reset();
        Jobs.saveCities("mecca", "london");
        if (sync) {
            Jobs.sync();
        }
        MainActivity main = (MainActivity) Start.launch(false);
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        Intent started = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(PreferencesActivity.class, started).setup();
        return settings.get();
    }

    /** Taps the preference's row in the settings list. */
    private static void click(PreferencesActivity prefs, Preference preference) {
        PreferenceScreen screen = prefs.preferenceFragment.getPreferenceScreen();
        int position = 0;
        // Compares rows by identity and assumes the preference is in the screen's root adapter.
        while (screen.getRootAdapter().getItem(position) != preference) {
            position++;
        }
        // Calling onItemClick with the found position acts as a tap on that row; idling then runs
        // what the tap posted.
        screen.onItemClick(null, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list's dialog and taps the entry with this value. */
    private static void choose(PreferencesActivity prefs, ListPreference list, String value) {
        click(prefs, list);
        int index = list.findIndexOfValue(value);
        ((android.app.AlertDialog) list.getDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sendFeedback(PreferencesActivity prefs, String text) {
        click(prefs, prefs.preferenceFragment.findPreference(prefs.getString(R.string.key_action_feedback)));
        // After the click, the newest dialog is the feedback dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edittext)).setText(text);
        // Pressing the positive button sends whatever text the field holds.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
