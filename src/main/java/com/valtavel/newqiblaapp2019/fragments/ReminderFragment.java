/*
 * Shows and edits the single saved prayer-time reminder: the offset in minutes before or after a
 * prayer, the snooze interval, vibration, sound level, ringtone and active weekdays. Database work
 * runs on the disk-IO executor, and results are posted back through the main-thread executor
 * before any view is touched. When the view is created, the stored reminder (or defaults if there
 * is none) fills the widgets. The toolbar save and cancel actions write or clear the row and then
 * call the alarm receiver's scheduleAlarm. Menu creation and data loading can finish in either
 * order, so each sets a flag, and the one-time toolbar tutorial starts only when both are set.
 */
package com.valtavel.newqiblaapp2019.fragments;

import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.MyApp;
import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.entity.ReminderEntity;
import com.valtavel.newqiblaapp2019.receiver.PrayerTimesReminderAlarmReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.shawnlin.numberpicker.NumberPicker;

import app.dao.ReminderDao;
import app.ui.TitledFragment;
import app.qibla.helper.AppPreferences;
import app.qibla.helper.ActivityStateUtils;
import app.ringtone.RingtoneListener;
import app.qibla.core.ringtone.picker.RingtonePicker;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReminderFragment extends TitledFragment {

    @BindView(R.id.vibrate)
    public SwitchCompat vibrateValue;
    @BindView(R.id.sound)
    public SeekBar soundValue;
    /**
     * Holds only the magnitude of the offset; its sign lives in negativeOffset, so the two must be
     * read together, as saveReminder and showNumberPicker do.
     */
    @BindView(R.id.remindMinValue)
    public TextView offsetValue;
    @BindView(R.id.remindMinText)
    public TextView offsetText;
    @BindView(R.id.repeatAfterValue)
    public TextView snoozeValue;
    @BindView(R.id.ringtone)
    public TextView ringtoneValue;
    /**
     * Ordered Monday to Sunday; index i here matches index i of the reminder's days list in
     * setDayLabels, saveReminder and onViewCreated.
     */
    @BindViews({ R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun })
    public List<ToggleButton> days;

    /**
     * Null until onCreateOptionsMenu runs; code that can run before that records the wanted
     * visibility in hasSavedReminder instead.
     */
    public MenuItem cancelItem;

    /**
     * String form of the chosen ringtone Uri, or null; set from the loaded reminder and from the
     * picker callback, and saved as is.
     */
    public String ringtoneUri;

    /**
     * Read by onCreateOptionsMenu to set the cancel action's visibility when the stored reminder
     * loaded before the menu existed.
     */
    public boolean hasSavedReminder = false;

    /**
     * menuCreated and dataLoaded gate showCancelTutorial; each is set by one of the two steps that
     * can finish in either order.
     */
    public boolean menuCreated = false;

    public boolean dataLoaded = false;
    /**
     * True when the offset means before the prayer; set by updateOffsetLabel for non-zero offsets
     * and left unchanged at zero.
     */
    public boolean negativeOffset;

    /**
     * Inserts a default row at most once, guarded by a preference flag. The flag is checked on the
     * calling thread but set only inside the background task. If the context is no longer active,
     * the task returns without marking, so a later call tries again. An existing row is left
     * untouched, and the flag is still set.
     */
    public static void insertDefaultReminder(final Context context) {
        if (!AppPreferences.getInstance(context).isInitialReminderInserted()) {
            MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityStateUtils.isActive(context)) {
                        return;
                    }
                    // Ensure a single reminder entity exists
                    AppDatabase db = AppDatabase.getDatabase(context);
                    ReminderDao reminderDao = db.getReminderDao();
                    ReminderEntity reminder = reminderDao.get();
                    if (reminder == null) {
                        reminder = createDefaultReminder(context);
                        reminderDao.insert(reminder);
                    }
                    AppPreferences.getInstance(context).markInitialReminderInserted();
                }
            });
        }
    }

    /**
     * Labels the toggles with the locale's day names by setting the calendar's DAY_OF_WEEK. For
     * example, i = 0 gives 2 (Monday) and i = 6 gives 8 % 7 = 1 (Sunday). The full name becomes
     * the content description and the shortened form the visible text.
     */
    public final void setDayLabels() {
        Locale locale = Locale.getDefault();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", locale);
        for (int i = 0; i < this.days.size(); ++i) {
            // Week starts on Monday
            calendar.set(Calendar.DAY_OF_WEEK, (i + 2) % 7);
            String dayName = dayFormat.format(calendar.getTime());
            this.days.get(i).setText(shortDayName(dayName, calendar, locale));
            this.days.get(i).setContentDescription(dayName);
        }
    }

    /**
     * For Arabic, returns the first three characters. For Vietnamese, returns "t" plus the
     * Calendar day number (Monday is 2, giving "t2"), or "CN" for Sunday. Otherwise returns the
     * first character. substring throws if dayName is shorter than the length taken.
     */
    public static String shortDayName(String dayName, Calendar calendar, Locale locale) {
        switch (locale.getLanguage()) {
            case "ar":
                return dayName.substring(0, 3);
            case "vi":
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek == Calendar.SUNDAY) {
                    return "CN";
                }
                return "t" + dayOfWeek;
            default:
                return dayName.substring(0, 1);
        }
    }

    /**
     * Called from both the menu path and the data path, and does nothing until both have run. It
     * waits for the toolbar's layout so the menu item views exist before they are targeted.
     */
    public void showCancelTutorial() {
        if (this.menuCreated && this.dataLoaded) {
            runOnLayout(getMainActivity().toolbar, new Runnable() {
                @Override
                public void run() {
                    if (!ActivityStateUtils.isActive(getMainActivity())) {
                        return;
                    }

                    // The preference key limits the tutorial to one showing. It is marked only
                    // after start(), so an exception caught below leaves it unmarked and a later
                    // call tries again.
                    if (!AppPreferences.getInstance(getContext()).isTutorialShownFor("reminder")) {
                        try {
                            TapTarget saveReminderTarget = TapTarget.forToolbarMenuItem(
                                    getMainActivity().toolbar,
                                    R.id.action_save_reminder,
                                    getString(R.string.save_reminder_help)
                            );
                            saveReminderTarget.outerCircleColor(R.color.teal_tutorial_overlay);
                            TapTarget cancelReminderTarget = null;
                            // The cancel target is added only while the cancel action is visible,
                            // so targets has length 1 or 2.
                            if (cancelItem != null && cancelItem.isVisible()) {
                                cancelReminderTarget = TapTarget.forToolbarMenuItem(
                                        getMainActivity().toolbar,
                                        R.id.action_cancel_reminder,
                                        getString(R.string.reminder_cancel)
                                );
                                cancelReminderTarget.outerCircleColor(R.color.teal_tutorial_overlay);
                            }
                            TapTarget[] targets = new TapTarget[1 + (cancelReminderTarget != null ? 1 : 0)];
                            targets[0] = saveReminderTarget;
                            if (cancelReminderTarget != null) {
                                targets[1] = cancelReminderTarget;
                            }
                            TapTargetSequence sequence = new TapTargetSequence(getMainActivity());
                            sequence.targets(targets);
                            sequence.continueOnCancel(true);
                            sequence.considerOuterCircleCanceled(true);
                            sequence.start();
                            AppPreferences.getInstance(getContext()).setTutorialShownFor("reminder", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Deletes the stored row in the background, then calls scheduleAlarm once the delete has
     * completed. The menu and Snackbar update is posted back to the main thread.
     */
    public void cancelReminder() {
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!ActivityStateUtils.isActive(getMainActivity())) {
                    return;
                }

                AppDatabase db = AppDatabase.getDatabase(getActivity());
                db.getReminderDao().clear();
                PrayerTimesReminderAlarmReceiver.scheduleAlarm(getActivity());
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        cancelItem.setVisible(false);
                        Snackbar.make(getView(), "Reminder cancelled.", Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Hides the action at once on the calling thread while the background delete runs; the
        // posted callback hides it again.
        this.cancelItem.setVisible(false);
    }

    /**
     * Loads the existing row first, so a field whose text fails to parse keeps its stored value.
     * If there is no row, a fresh entity is used. The entity is then filled from the widgets and
     * inserted.
     */
    public void saveReminder() {
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!ActivityStateUtils.isActive(getMainActivity())) {
                    return;
                }

                AppDatabase db = AppDatabase.getDatabase(getActivity());
                ReminderDao reminderDao = db.getReminderDao();
                ReminderEntity reminder = reminderDao.get();
                if (reminder == null) reminder = new ReminderEntity();

                try {
                    // The text shows only the magnitude and negativeOffset restores the sign: text
                    // "10" with negativeOffset true stores -10. Empty or unparsable text leaves
                    // the offset unchanged.
                    if (!TextUtils.isEmpty(offsetValue.getText())) {
                        int value = Integer.parseInt(offsetValue.getText().toString());
                        if (negativeOffset && value >= 0) {
                            value *= -1;
                        }
                        reminder.setOffset(value);
                    }
                } catch (NumberFormatException ignore) {}

                try {
                    if (!TextUtils.isEmpty(snoozeValue.getText())) {
                        reminder.setSnooze(Integer.parseInt(snoozeValue.getText().toString()));
                    }
                } catch (NumberFormatException ignore) {}

                reminder.setVibrate(vibrateValue.isChecked());
                reminder.setSoundLevel(soundValue.getProgress());
                reminder.setRingtoneUri(ringtoneUri);
                reminder.setRingtoneName(ringtoneValue.getText().toString());

                // Seven booleans in toggle order, Monday first.
                ArrayList<Boolean> daysValue = new ArrayList<>();
                for (ToggleButton day : days) {
                    daysValue.add(day.isChecked());
                }

                reminder.setDays(daysValue);

                reminderDao.insert(reminder);

                // Called after the insert, so the saved row is in place by the time scheduling
                // runs.
                PrayerTimesReminderAlarmReceiver.scheduleAlarm(getMainActivity());

                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main thread because the menu item and the Snackbar are UI
                        // objects.
                        cancelItem.setVisible(true);
                        Snackbar.make(getView(), "Reminder set", Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Tapping the value, its label or either plus or minus button opens the same picker;
     * allowNegative lets the offset range from -99 to 99.
     */
    @OnClick({R.id.remindMinValue, R.id.remindMinText, R.id.plus, R.id.minus})
    public void onClickRemindMin() {
        showNumberPicker(offsetValue, R.string.remind_min, true);
    }

    /**
     * Same routing for snooze, but the picker is unsigned, ranging from 0 to 99.
     */
    @OnClick({R.id.repeatAfterValue, R.id.repeatAfterText, R.id.plus2, R.id.minus2})
    public void onClickRepeatAfter() {
        showNumberPicker(snoozeValue, R.string.repeat_after, false);
    }

    /**
     * Opens the picker preselected with the current Uri. The callback updates both the shown name
     * and ringtoneUri, storing null when no Uri comes back. Nothing is written until the save
     * action.
     */
    @OnClick({R.id.ringtoneText, R.id.ringtone})
    public void onClickRingtone() {
        RingtonePicker picker = new RingtonePicker(getMainActivity());
        picker.setRingtone(ringtoneUri == null ? null : Uri.parse(ringtoneUri));
        picker.setListener(new RingtoneListener() {
            @Override
            public void onRingtoneSelected(String name, Uri uri) {
                ReminderFragment.this.ringtoneValue.setText(name);
                ReminderFragment.this.ringtoneUri = uri == null ? null : uri.toString();
            }
        });
        picker.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the save and cancel actions appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items so only this menu's actions remain.
        menu.clear();
        inflater.inflate(R.menu.menu_reminder, menu);
        cancelItem = menu.findItem(R.id.action_cancel_reminder);
        // hasSavedReminder covers the case where the data loaded before the menu existed.
        cancelItem.setVisible(hasSavedReminder);
        super.onCreateOptionsMenu(menu, inflater);
        // Set before showCancelTutorial, so that call passes its gate if the data is already
        // loaded.
        menuCreated = true;
        showCancelTutorial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers; the views are usable only
        // after this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save and cancel are handled here and reported as consumed; any other item goes to the
        // superclass.
        if (id == R.id.action_save_reminder) {
            saveReminder();
            return true;
        }
        if (id == R.id.action_cancel_reminder) {
            cancelReminder();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels are set synchronously, while the stored values load in the background.
        setDayLabels();
        MyApp.getHelper().getDiskIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!ActivityStateUtils.isActive(getMainActivity())) {
                    return;
                }

                AppDatabase db = AppDatabase.getDatabase(getActivity());
                ReminderDao reminderDao = db.getReminderDao();
                // The one-element array lets the main-thread runnable replace a null with defaults
                // while the reference stays final.
                final ReminderEntity[] reminder = new ReminderEntity[]{reminderDao.get()};
                MyApp.getHelper().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because the activity may have gone away
                        // while the query ran.
                        if (!ActivityStateUtils.isActive(getActivity())) return;

                        boolean isNewReminder = reminder[0] == null;
                        // If the menu exists, the cancel action is shown or hidden directly;
                        // otherwise the result is kept in hasSavedReminder for
                        // onCreateOptionsMenu.
                        if (isNewReminder) {
                            if (cancelItem == null) {
                                hasSavedReminder = false;
                            } else {
                                cancelItem.setVisible(false);
                            }
                        } else {
                            if (cancelItem == null) {
                                hasSavedReminder = true;
                            } else {
                                cancelItem.setVisible(true);
                            }
                        }

                        // Set before the widgets are filled; showCancelTutorial proceeds only if
                        // the menu has already been created.
                        dataLoaded = true;
                        showCancelTutorial();

                        // Defaults are shown but not stored; they reach the database only through
                        // saveReminder.
                        if (isNewReminder) {
                            reminder[0] = createDefaultReminder(getContext());
                        }

                        // The widget takes the magnitude and the label takes the sign: a stored
                        // -10 shows "10" with the before label and sets negativeOffset.
                        offsetValue.setText(String.valueOf(Math.abs(reminder[0].getOffset())));
                        updateOffsetLabel(reminder[0].getOffset());
                        snoozeValue.setText(String.valueOf(reminder[0].getSnooze()));
                        vibrateValue.setChecked(reminder[0].isVibrate());
                        soundValue.setProgress(reminder[0].getSoundLevel());
                        ReminderFragment.this.ringtoneUri = reminder[0].getRingtoneUri();
                        ReminderFragment.this.ringtoneValue.setText(reminder[0].getRingtoneName());

                        ArrayList<Boolean> daysValue = reminder[0].getDays();
                        for (int i = 0; i < daysValue.size(); ++i) {
                            days.get(i).setChecked(daysValue.get(i));
                        }
                    }
                });
            }
        });
    }

    @Override
    public Integer getTitleResId() {
        return R.string.title_reminder;
    }

    /**
     * Builds the defaults: offset 0, snooze 15, vibration on, sound level 80, the system default
     * ringtone and all seven days enabled. insertDefaultReminder and onViewCreated both use it, so
     * both produce the same values.
     */
    public static ReminderEntity createDefaultReminder(Context context) {
        ReminderEntity reminder = new ReminderEntity();
        reminder.setOffset(0);
        reminder.setSnooze(15);
        reminder.setVibrate(true);
        reminder.setSoundLevel(80);
        reminder.setRingtoneName(context.getString(R.string.ringtone_default));
        reminder.setRingtoneUri(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString());
        ArrayList<Boolean> daysValue = new ArrayList<>(7);
        for (int i = 0; i < 7; ++i) {
            daysValue.add(true);
        }
        reminder.setDays(daysValue);
        return reminder;
    }

    /**
     * Picks the label suffix from the sign and records the sign in negativeOffset. Zero shows the
     * plain label and keeps the previous flag, which changes nothing because -0 and 0 are stored
     * alike.
     */
    public final void updateOffsetLabel(int offset) {
        if (offset > 0) {
            negativeOffset = false;
            offsetText.setText(getString(R.string.remind_min)
                    + " "
                    + getString(R.string.after_preference)
            );
        } else if (offset < 0) {
            negativeOffset = true;
            offsetText.setText(getString(R.string.remind_min)
                    + " "
                    + getString(R.string.before_preference)
            );
        } else {
            offsetText.setText(getString(R.string.remind_min));
        }
    }

    /**
     * Edits the number in target through a dialog. For the offset, the picker value is signed and
     * seeded from the text plus negativeOffset, so text "10" with negativeOffset true seeds -10.
     */
    public void showNumberPicker(final TextView target, int titleResId, final boolean allowNegative) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setTitle(titleResId);
        dialog.setContentView(R.layout.number_picker_dialog);
        Button okButton = dialog.findViewById(R.id.button1);
        Button cancelButton = dialog.findViewById(R.id.button2);
        final NumberPicker picker = dialog.findViewById(R.id.numberPicker);
        picker.setMaxValue(99);
        picker.setMinValue(allowNegative ? -99 : 0);
        // Fallback start value, kept when the text does not parse.
        picker.setValue(0);
        try {
            int value = Integer.parseInt(target.getText().toString());
            // Only the offset carries a sign
            if (allowNegative && negativeOffset) value *= -1;
            picker.setValue(value);
        } catch (NumberFormatException ignore) {}

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = picker.getValue();
                // For the offset, OK first updates the label and sign flag, then writes the
                // magnitude: picking -5 shows the before label, sets negativeOffset and writes
                // "5". Snooze values are written as chosen.
                if (allowNegative) {
                    updateOffsetLabel(value);
                    if (value < 0) {
                        value *= -1;
                    }
                }
                target.setText(String.valueOf(value));
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
