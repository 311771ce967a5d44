/*
 * Runs the settings screen. A nested preference fragment fills the calculation-method and school
 * lists from database rows on a disk executor, and fills the language list from a fixed array.
 * Changes to those lists are saved in the background, and the action rows run their own handlers.
 * While the activity is started, it listens on EventBus for events that reload the lists. On back,
 * it compares each list's current summary with the one cached when the list loaded, and also
 * checks the static settingsChanged flag. It then returns result 100 if anything changed and 101
 * otherwise. A separate pair of static methods shows a feedback dialog and sends the typed text
 * through an email chooser, with device details appended.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Editable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.CalculationMethodEntity;
import com.valtavel.newqiblaapp2019.entity.PrefListEntity;
import com.valtavel.newqiblaapp2019.entity.SchoolEntity;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;
import com.valtavel.newqiblaapp2019.service.ServerSyncService;

import androidx.appcompat.app.AlertDialog;

import app.ads.admob.AdmobBanner;
import app.ads.admob.AdmobNative;
import app.ads.core.AdsManager;
import app.ads.custom.CustomBanner;
import app.ads.facebook.FacebookNative;

import app.dao.PrefListDao;
import app.model.ConfigRecord;
import app.model.FileRecord;
import app.model.GroupRecord;
import app.qibla.helper.AnalyticsEvents;
import app.qibla.helper.AppPreferences;
import app.base.Languages;
import app.util.LocaleUtils;
import app.util.PrayerNotificationHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreferencesActivity extends AppCompatPreferenceActivity {

    private static final String TAG = "PreferencesActivity";

    /**
     * Maps a preference key to the summary shown right after its list loaded. It is static, so it
     * outlives the activity. In this class entries are only added, by loadPreferenceList, and
     * hasSummaryChanged reads them on back.
     */
    public static HashMap<String, CharSequence> summaryCache = new HashMap<>();
    /**
     * Static flag that is ORed into the back result. The update-request action sets it to true,
     * and each new fragment resets it to false.
     */
    public static boolean settingsChanged = false;

    /**
     * Returns the value it was given, so a call can also be used as an expression.
     */
    public static boolean setSettingsChanged(boolean settingsChanged) {
        PreferencesActivity.settingsChanged = settingsChanged;
        return settingsChanged;
    }

    /**
     * Owns the preference widgets. It listens to its own action rows and list changes. The
     * activity reads the three list fields on back and when it reloads a list after an event.
     */
    public static class MainPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener,
            Preference.OnPreferenceChangeListener {
        /**
         * These fields are public so the activity can reach them. They are null until onCreate has
         * run.
         */
        public ListPreference calculationMethodPref;
        public ListPreference schoolPref;
        public ListPreference languagePref;

        /**
         * Entry labels are display names built from each code in Languages.LANGUAGES, and the
         * entry values are the codes themselves, so both arrays line up by index. For example,
         * with codes {"en","ar"} and a saved language of "ar", valueIndex becomes 1 and the
         * summary is the second name. If no code matches, index 0 is selected and the summary
         * stays empty.
         */
        public void setupLanguageEntries() {
            CharSequence[] entries = new CharSequence[Languages.LANGUAGES.length];

            String currentLang = AppPreferences.getInstance(getActivity()).getLang();

            int valueIndex = 0;
            CharSequence summary = "";
            for (int i = 0; i < Languages.LANGUAGES.length; i++) {
                String lang = Languages.LANGUAGES[i];
                entries[i] = LocaleUtils.getLanguageDisplayName(LocaleUtils.createLocale(lang));

                //selected
                if (currentLang.equals(lang)) {
                    valueIndex = i;
                    summary = entries[i];
                }
            }

            languagePref.setEntries(entries);
            // Entry values must be set before setValueIndex below, because that call looks up the
            // value at the index in this array.
            languagePref.setEntryValues(Languages.LANGUAGES);
            languagePref.setEnabled(true);
            languagePref.setSummary(summary);
            languagePref.setDefaultValue(currentLang);
            languagePref.setValueIndex(valueIndex);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each findPreference call below needs its key to exist in this XML. The casts assume
            // the citation, juristic and language keys are list preferences.
            addPreferencesFromResource(R.xml.preferences);

            // reset in case it was changed before
            PreferencesActivity.setSettingsChanged(false);

            // Actions
            Preference btnFeedback = findPreference(getString(R.string.key_action_feedback));
            btnFeedback.setOnPreferenceClickListener(this);
            Preference btnMoreApps = findPreference(getString(R.string.key_action_more_apps));
            btnMoreApps.setOnPreferenceClickListener(this);
            Preference btnTutorial = findPreference(getString(R.string.key_action_tutorial));
            btnTutorial.setOnPreferenceClickListener(this);
            Preference btnRefresh = findPreference(getString(R.string.key_action_refresh_data));
            btnRefresh.setOnPreferenceClickListener(this);

            // Settings Calculation method & School
            calculationMethodPref = (ListPreference) findPreference(getString(R.string.key_citation));
            schoolPref = (ListPreference) findPreference(getString(R.string.key_juristic));
            calculationMethodPref.setOnPreferenceChangeListener(this);
            schoolPref.setOnPreferenceChangeListener(this);

            //App language
            languagePref = (ListPreference) findPreference(getString(R.string.key_app_language));
            languagePref.setOnPreferenceChangeListener(this);

            // Set version to App version
            Preference appVersion = findPreference(getString(R.string.key_app_version));
            // The same version literal is also written into the feedback email by
            // sendFeedbackEmail.
            appVersion.setSummary("2.1.0");

            // Load Citation & Juristic list values from DB
            AppDatabase db = AppDatabase.getDatabase(getActivity());
            // On a fresh start the two lists are emptied until the background load fills them. On
            // recreation they come from the bundle written by onSaveInstanceState, and nothing is
            // reloaded from the database.
            if (savedInstanceState == null) {
                calculationMethodPref.setEntryValues(new CharSequence[0]);
                calculationMethodPref.setEntries(new CharSequence[0]);
                schoolPref.setEntryValues(new CharSequence[0]);
                schoolPref.setEntries(new CharSequence[0]);

                setupLanguageEntries();
                loadPreferenceList(db.getCalculationMethodDao(), calculationMethodPref);
                loadPreferenceList(db.getSchoolDao(), schoolPref);
            } else {
                restoreState(savedInstanceState);
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String prefKey = preference.getKey();

            // update citation
            if (prefKey.equals(getString(R.string.key_citation))) {
                saveSelection((String) newValue, AppDatabase.getDatabase(getActivity()).getCalculationMethodDao(),
                        CalculationMethodEntity.class, preference);
                return true;
            }

            // update school
            if (prefKey.equals(getString(R.string.key_juristic))) {
                saveSelection((String) newValue, AppDatabase.getDatabase(getActivity()).getSchoolDao(),
                        SchoolEntity.class, preference);
                return true;
            }

            // The new code is stored and the locale applied before MainActivity is relaunched.
            // That way the new screen is built in the chosen language. This activity then finishes
            // instead of staying on the back stack.
            if (prefKey.equals(getString(R.string.key_app_language))) {
                String newLanguage = (String) newValue;

                AppPreferences appPreferences = AppPreferences.getInstance(getActivity());
                appPreferences.setLang(newLanguage);

                // update summary
                preference.setSummary(LocaleUtils.getLanguageDisplayName(LocaleUtils.createLocale(newLanguage)));

                //new lang published, sync cities
                ServerSyncService.syncCitiesNow(getActivity().getApplicationContext());

                //reset the program and restart it with new language
                LocaleUtils.applySavedLanguage(getActivity());
                final Intent intent = new Intent(getActivity(), MainActivity.class);
                // NEW_TASK is combined with CLEAR_TOP, so an existing MainActivity in the task has
                // the activities above it removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);

                getActivity().finish();
                return true;
            }

            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            String prefKey = preference.getKey();

            if (prefKey.equals(getString(R.string.key_action_feedback))) {
                openFeedbackDialog(getActivity());
                return true;
            }

            // Despite its key, this row queues a forced server update and shows a toast. It also
            // sets settingsChanged, so going back reports result 100.
            if (prefKey.equals(getString(R.string.key_action_more_apps))) {
                ServerSyncService.enqueueUpdate(getActivity(), true);
                Toast.makeText(getActivity(), R.string.msg_update_request_queued, Toast.LENGTH_SHORT).show();
                setSettingsChanged(true);
                return true;
            }

            if (prefKey.equals(getString(R.string.key_action_tutorial))) {
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                // The extra is set to false, so the tutorial screen is told not to start the main
                // screen.
                intent.putExtra(TutorialActivity.startMainExtra, false);
                startActivity(intent);

                AppPreferences.getInstance(getActivity()).resetTutorials();

                return true;
            }

            if (prefKey.equals(getString(R.string.key_action_refresh_data))) {
                PrayerNotificationHelper.updateNotificationIfEnabled(getActivity());
                return true;
            }

            return false;
        }

        @Override
        public void onSaveInstanceState(Bundle pOutState) {
            super.onSaveInstanceState(pOutState);

            pOutState.putCharSequenceArray("C_Entries", calculationMethodPref.getEntries());
            pOutState.putCharSequenceArray("C_EntryValues", calculationMethodPref.getEntryValues());
            pOutState.putString("C_Value", calculationMethodPref.getValue());
            pOutState.putCharSequence("C_Summary", calculationMethodPref.getSummary());
            pOutState.putBoolean("C_Enabled", calculationMethodPref.isEnabled());

            pOutState.putCharSequenceArray("J_Entries", schoolPref.getEntries());
            pOutState.putCharSequenceArray("J_EntryValues", schoolPref.getEntryValues());
            pOutState.putString("J_Value", schoolPref.getValue());
            pOutState.putCharSequence("J_Summary", schoolPref.getSummary());
            pOutState.putBoolean("J_Enabled", schoolPref.isEnabled());

            pOutState.putCharSequenceArray("LL_Entries", languagePref.getEntries());
            pOutState.putCharSequenceArray("LL_EntryValues", languagePref.getEntryValues());
            pOutState.putString("LL_Value", languagePref.getValue());
            pOutState.putCharSequence("LL_Summary", languagePref.getSummary());
            pOutState.putBoolean("LL_Enabled", languagePref.isEnabled());
        }

        /**
         * Only called with the bundle from onSaveInstanceState. Entry values are restored before
         * setValue, because setValue matches the stored value against them.
         */
        public void restoreState(Bundle pSavedInstanceState) {
            calculationMethodPref.setEntries(pSavedInstanceState.getCharSequenceArray("C_Entries"));
            calculationMethodPref.setEntryValues(pSavedInstanceState.getCharSequenceArray("C_EntryValues"));
            calculationMethodPref.setValue(pSavedInstanceState.getString("C_Value"));
            calculationMethodPref.setSummary(pSavedInstanceState.getCharSequence("C_Summary"));
            calculationMethodPref.setEnabled(pSavedInstanceState.getBoolean("C_Enabled"));

            schoolPref.setEntries(pSavedInstanceState.getCharSequenceArray("J_Entries"));
            schoolPref.setEntryValues(pSavedInstanceState.getCharSequenceArray("J_EntryValues"));
            schoolPref.setValue(pSavedInstanceState.getString("J_Value"));
            schoolPref.setSummary(pSavedInstanceState.getCharSequence("J_Summary"));
            schoolPref.setEnabled(pSavedInstanceState.getBoolean("J_Enabled"));

            languagePref.setEntries(pSavedInstanceState.getCharSequenceArray("LL_Entries"));
            languagePref.setEntryValues(pSavedInstanceState.getCharSequenceArray("LL_EntryValues"));
            languagePref.setValue(pSavedInstanceState.getString("LL_Value"));
            languagePref.setSummary(pSavedInstanceState.getCharSequence("LL_Summary"));
            languagePref.setEnabled(pSavedInstanceState.getBoolean("LL_Enabled"));
        }

        /**
         * Reads every row on the disk executor and builds labels and ids in row order. It then
         * applies them on the main thread and enables the list. For example, with rows A, B
         * (selected) and C, it sets entries [A,B,C], index 1 and summary B, and caches B under
         * this key. If several rows are selected, the last one wins. If none is, the summary,
         * value and cache are left untouched.
         */
        public <E extends PrefListEntity, D extends PrefListDao<E>> void loadPreferenceList(final D dao, final ListPreference preference) {
            MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<E> items = dao.getAll();

                    ArrayList<CharSequence> labels = new ArrayList<>();
                    ArrayList<CharSequence> ids = new ArrayList<>();
                    E selectedItem = null;
                    int lastSelectedIndex = 0;
                    for (int i = 0; i < items.size(); i++) {
                        E item = items.get(i);
                        labels.add(item.getName());
                        ids.add(item.getOId());
                        if (item.isSelected()) {
                            selectedItem = item;
                            lastSelectedIndex = i;
                        }
                    }

                    final CharSequence[] entries = labels.toArray(new CharSequence[]{});
                    final CharSequence[] entryValues = ids.toArray(new CharSequence[]{});
                    final E finalSelectedItem = selectedItem;
                    final int finalLastSelectedIndex = lastSelectedIndex;

                    // Preference widgets are changed only on the main thread, so the finished
                    // arrays are handed over here.
                    MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            preference.setEntries(entries);
                            preference.setEntryValues(entryValues);
                            preference.setEnabled(true);

                            // set summary and cache it for future use when going back from it
                            if (finalSelectedItem != null) {
                                preference.setSummary(finalSelectedItem.getName());
                                preference.setDefaultValue(finalSelectedItem.getOId());
                                preference.setValueIndex(finalLastSelectedIndex);
                                // This cached summary is the baseline for onBackPressed. A later
                                // saveSelection that shows a different name then counts as a
                                // change.
                                getSummaryCache().put(preference.getKey(), preference.getSummary());
                            }
                        }
                    });
                }
            });
        }

        /**
         * Runs on the UI thread. It locks the preference and shows the saving text before any
         * database work starts. In the background, every fetched row is deselected and only the
         * row whose id equals selectedItemId is selected; for example, picking B from A, B, C
         * writes A=false, B=true, C=false. If no row matches, nothing is written, and the
         * preference stays disabled with the saving text.
         */
        public final <E extends PrefListEntity, D extends PrefListDao<E>> void saveSelection(final String selectedItemId,
                                                                                             final D dao, final Class<E> classType, final Preference preference) {
            // disable preference until selection is done
            preference.setEnabled(false);
            // show saving text as summary
            preference.setSummary(R.string.saving_text);
            // Taken now: the user may leave the screen before the background save ends.
            final Context context = getActivity().getApplicationContext();

            // save the selection in the background
            MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Only the rows returned by this query are deselected and written back.
                    List<E> entitiesList = dao.getAllById(selectedItemId);
                    boolean itemFound = false;
                    String itemName = null;

                    for (E item : entitiesList) {
                        item.setSelected(false);
                        if (item.getOId().equals(selectedItemId)) {
                            item.setSelected(true);
                            itemFound = true;
                            itemName = item.getName();
                        }
                    }

                    if (itemFound) {
                        // Generic erasure means E[] can't be created directly. A zero-length array
                        // of the real entity class lets toArray allocate a correctly typed array
                        // of the full size for insert.
                        E[] result = (E[]) Array.newInstance(classType, 0);
                        dao.insert(entitiesList.toArray(result));

                        // request prayers update; forced, since the stored times are recent but for the old selection
                        ServerSyncService.syncPrayerParams(context, AppDatabase.getDatabase(context), true, null);

                        // notify that the selection changed
                        EventBus.getDefault().postSticky(new GroupRecord());

                        final String summary = itemName;
                        // The row name and the enabled state are restored on the main thread.
                        // Until then, the list shows the saving text and is disabled.
                        MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                preference.setSummary(summary);
                                preference.setEnabled(true);
                            }
                        });

                        // fix alarms & notifications on change
                        PrayerTimesReminderAlarmReceiver.scheduleAlarm(context);
                        PrayerNotificationHelper.updateNotificationIfEnabled(context);

                        // send analytics for updating calculation method & school
                        AnalyticsEvents.trackPrayerSettingsChanged();
                    }
                }
            });
        }
    }

    /**
     * Builds a dialog with one text field. Sending happens only when the trimmed text is not
     * empty, so blank or whitespace input just closes the dialog. Any exception while building or
     * showing it is swallowed, and then no dialog appears.
     */
    public static void showFeedbackDialog(final Context context) {
        try {
            View editLayout = View.inflate(context, R.layout.dialog_edit, null);
            final EditText input = editLayout.findViewById(R.id.input_edittext);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(R.string.feedback_dialog_title);
            dialogBuilder.setView(editLayout);
            dialogBuilder.setPositiveButton(R.string.action_feedback, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Editable msgEditable = input.getText();
                    if (msgEditable != null) {
                        String msg = msgEditable.toString();
                        if (msg.trim().length() != 0) {
                            sendFeedbackEmail(context, msg);
                        }
                    }
                }
            });
            dialogBuilder.setNegativeButton(R.string.key_cancel, null);

            Dialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            if (window != null) {
                // Clearing these flags and asking for a visible soft input state lets the keyboard
                // open for the text field as soon as the dialog shows.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
            alertDialog.show();

            // Focus is requested after show so that it lands on the field inside the now-visible
            // dialog.
            input.requestFocus();
        } catch (Exception e) {
        }
    }

    public static void sendFeedbackEmail(Context context, String msg) {
        // The format arguments are, in order: app name, Android release, version literal, brand,
        // model and manufacturer. They must match the placeholders of the device_details string.
        final String deviceData = context.getString(R.string.device_details, context.getString(R.string.app_name),
                Build.VERSION.RELEASE, "2.1.0",
                Build.BRAND, Build.MODEL, Build.MANUFACTURER);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type offers the chooser apps that handle email. The body is the
        // user's text, then " \n ", then the device details.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                context.getString(R.string.feedback_mail)
        });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mail_title));
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg + " \n " + deviceData);

        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_feedback_using)));
    }

    @SuppressWarnings("deprecation")
    public static void openFeedbackDialog(final Context context) {
        showFeedbackDialog(context);
    }

    /**
     * Returns the raw static map, so callers cast its values back to CharSequence.
     */
    public static HashMap getSummaryCache() {
        return summaryCache;
    }

    /**
     * Assigned only when onCreate runs without saved state. After a recreation it stays null, so
     * back reports a change and the update events return early.
     */
    public MainPreferenceFragment preferenceFragment;


    public PreferencesActivity() {
    }

    @Override
    public void onBackPressed() {
        // without the fragment, assume the settings changed
        boolean summaryChanged = true;

        if (preferenceFragment != null) {
            boolean citationChanged = hasSummaryChanged(preferenceFragment.calculationMethodPref);
            boolean schoolChanged = hasSummaryChanged(preferenceFragment.schoolPref);

            summaryChanged = citationChanged || schoolChanged;
        }

        boolean changed = summaryChanged || PreferencesActivity.settingsChanged;

        setResult(changed ? 100 : 101);
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalculationMethodUpdatedEvent(ConfigRecord event) {
        Log.d(TAG, "CalculationMethodUpdatedEvent");
        AppDatabase db = AppDatabase.getDatabase(this);
        if (preferenceFragment == null) {
            return;
        }
        preferenceFragment.loadPreferenceList(db.getCalculationMethodDao(), preferenceFragment.calculationMethodPref);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        if (getSupportActionBar() != null) {
            // let action bar able to go back to the previous activity
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is created only on first start. After a recreation the FragmentManager
        // restores the previous instance instead.
        if (savedInstanceState == null) {
            preferenceFragment = new MainPreferenceFragment();

            getFragmentManager().beginTransaction()
                    .replace(R.id.llPreferenceLayout, preferenceFragment)
                    .commitAllowingStateLoss();
        }

        AppDatabase db = AppDatabase.getDatabase(getApplicationContext());
        // On every creation, schools are seeded and a calculation-method sync is requested. This
        // screen reloads its lists through the event handlers.
        ServerSyncService.seedSchools(db);
        ServerSyncService.syncCalculationMethodsNow(getApplicationContext());

        // Setup ads
        AdsManager.initialize(this);

        AdmobBanner topBanner = new AdmobBanner(this, findViewById(R.id.native_top_ad_container),
                "banner_top_enabled");
        topBanner.setStyle(2, R.color.banner_default_background);
        topBanner.setEventListener(view -> AnalyticsEvents.trackBannerAd());
        topBanner.loadAd("banner_top_unit_id");

        new CustomBanner(this, findViewById(R.id.custom_banner_top_ad_container), "CUSTOM_BANNER_SHOW")
                .show("CUSTOM_BANNER_PACKAGE_URI", "CUSTOM_BANNER_IMAGE_URI");

        AdmobNative bottomAdmobNative = new AdmobNative(this, findViewById(R.id.banner_bottom_2),
                "native_bottomadmobnative_enabled");
        bottomAdmobNative.prepare();
        bottomAdmobNative.setNativeType(AdmobNative.NativeType.NATIVE_BANNER);
        bottomAdmobNative.setEventListener(view -> AnalyticsEvents.trackNativeAd());
        bottomAdmobNative.loadAd("native_bottomadmobnative_unit_id");

        FacebookNative bottomFacebookNative = new FacebookNative(this, findViewById(R.id.banner_bottom),
                "native_bottomfbnative_enabled");
        bottomFacebookNative.setNativeType(FacebookNative.NativeType.NATIVE_BANNER);
        bottomFacebookNative.setEventListener(view -> AnalyticsEvents.trackNativeAd());
        bottomFacebookNative.loadAd("native_bottomfbnative_unit_id");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button takes the same path as back, so the result code is set
            // before the activity closes.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchoolUpdatedEvent(FileRecord event) {
        Log.d(TAG, "SchoolUpdatedEvent");
        AppDatabase db = AppDatabase.getDatabase(this);
        if (preferenceFragment == null) {
            return;
        }
        preferenceFragment.loadPreferenceList(db.getSchoolDao(), preferenceFragment.schoolPref);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so the two @Subscribe handlers run only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false when the preference is null or no baseline was cached, and true when the
     * summary was removed. Otherwise it returns whether the text differs from the cached value.
     */
    public boolean hasSummaryChanged(ListPreference preference) {
        if (preference == null) {
            return false;
        }

        HashMap cache = getSummaryCache();

        CharSequence summary = (CharSequence) cache.get(preference.getKey());
        // no cached summary
        if (summary == null) {
            return false;
        }

        // summary removed
        if (preference.getSummary() == null) {
            return true;
        }

        // summary changed comparing with cache
        return (!summary.equals(preference.getSummary()));
    }
}
