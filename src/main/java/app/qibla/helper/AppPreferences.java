/*
 * Keeps app state in one private preferences file behind a lazily created shared instance. It
 * tracks install date and open count, the rating and store-visit counters, tutorial flags, chosen
 * and system language, per-key saved locales and the Islamic calendar snooze flag. recordAppOpen,
 * recordUserRate and addRateStoreCount write the counters that shouldShowRatePrompt and
 * shouldShowRateAgain read, and AppActions calls both sides. All writes use apply, which updates
 * the in-memory values at once and saves to disk later.
 */
package app.qibla.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavel.newqiblaapp2019.receiver.IslamicCalendarAlarmReceiver;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppPreferences {

    /**
     * Created on first getInstance call and then reused; the check-then-create is not
     * synchronized.
     */
    public static AppPreferences instance;
    public final SharedPreferences prefs;

    public AppPreferences (Context context) {
        // Using the application context means the held preferences do not keep the caller's
        // activity alive.
        this.prefs = context.getApplicationContext().getSharedPreferences("pref_file", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // Only the first caller's context is used. Later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }


    public final long getInstallDate() {
        return this.prefs.getLong("install_date", 0);
    }

    public final long getOpenCount() {
        return this.prefs.getLong("open_count", 0);
    }

    public final float getUserRate() {
        return this.prefs.getFloat("user_rate", 0);
    }

    public final int getUserRateCount() {
        return this.prefs.getInt("user_rate_count", 0);
    }


    public final int getUserRateStoreCount() {
        return this.prefs.getInt("user_rate_store_count", 0);
    }

    public final void incrementUserRateCount() {
        int count = getUserRateCount();
        // Pre-increment stores the old count plus one. Example: 1 is written as 2.
        this.prefs.edit().putInt("user_rate_count", ++count).apply();
    }

    public void incrementRateStoreCount() {
        // Adds 1, which is one step in shouldShowRateAgain's schedule.
        addRateStoreCount(false);
    }

    public boolean isInitialReminderInserted() {
        // When the flag was never written, it reads as true once the app has been opened more than
        // once.
        return this.prefs.getBoolean("initial_reminder_inserted", getOpenCount() > 1);
    }

    public boolean isIslamicCalendarSnoozed() {
        // Defaults to true, so notifications count as snoozed until a value is stored.
        return this.prefs.getBoolean("islamic_calendar_notifications_snoozed", true);
    }

    public void markInitialReminderInserted() {
        this.prefs.edit().putBoolean("initial_reminder_inserted", true).apply();
    }

    public void setTutorialShown(boolean shown) {
        this.prefs.edit().putBoolean("tutorial", shown).apply();
    }

    public void setSystemLang(String lang) {
        this.prefs.edit().putString("system_lang", lang).apply();
    }

    public void setIslamicCalendarSnoozed(Context context, boolean snoozed) {
        // The value is written before rescheduling. apply updates memory immediately, so the
        // receiver's scheduling sees the new flag.
        this.prefs.edit().putBoolean("islamic_calendar_notifications_snoozed", snoozed).apply();
        IslamicCalendarAlarmReceiver.scheduleAlarm(context);
    }

    public boolean isTutorialShownFor(String key) {
        return this.prefs.getBoolean("tutorial_" + key, false);
    }

    public String getSystemLang() {
        // An empty string means no system language has been stored.
        return this.prefs.getString("system_lang", "");
    }

    public String getLang() {
        return this.prefs.getString("lang", "en");
    }

    /**
     * The prompt needs 3 opens and no 5, and shows while no rating is stored (0). A rating
     * under 5 gets one retry only if given exactly once and more than 7 whole days ago. Integer
     * division makes 7.9 days count as 7, which is not enough.
     */
    public boolean shouldShowRatePrompt() {
        float rate = getUserRate();
        long openCount = getOpenCount();
        boolean notRatedYet = rate == 0;
        boolean rated_less_five = rate < 5;
        boolean rated_five = rate == 5;
        boolean twice_over_week = (System.currentTimeMillis() - getUserRateDate()) / TimeUnit.DAYS.toMillis(1) > 7;
        boolean ratedOnce = getUserRateCount() == 1;
        return openCount >= 3 && !rated_five && (notRatedYet || (rated_less_five && twice_over_week && ratedOnce));
    }

    /**
     * Only applies after a rating of 5. Store count 0 shows at once, 1 needs more than one whole
     * day, 2 needs more than seven whole days, and 3 or more never shows. Example: 36 hours floor
     * to 1 day, which is not more than 1, so a count of 1 still gives false.
     */
    public boolean shouldShowRateAgain() {
        float rate = getUserRate();
        boolean rated_five = rate == 5;
        boolean once_over_day = (System.currentTimeMillis() - getUserRateDate()) / TimeUnit.DAYS.toMillis(1) > 1;
        boolean twice_over_week = (System.currentTimeMillis() - getUserRateDate()) / TimeUnit.DAYS.toMillis(1) > 7;
        int store_count = getUserRateStoreCount();

        return rated_five && (store_count == 0 || (store_count == 1 && once_over_day) || (store_count == 2 && twice_over_week));

    }

    public void resetTutorials() {

        // Only keys with the tutorial_ prefix are reset to false. The plain tutorial key written
        // by setTutorialShown stays unchanged.
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("tutorial_")) {
                // The prefix is stripped because setTutorialShownFor adds it back.
                this.setTutorialShownFor(entry.getKey().replace("tutorial_", ""), false);
            }
        }
    }

    public final long getUserRateDate() {
        return this.prefs.getLong("user_rate_date", 0);
    }

    public void recordAppOpen() {

        // The install date is written only once, on the first recorded open.
        if (getInstallDate() == 0) {
            this.prefs.edit().putLong("install_date", System.currentTimeMillis()).apply();
        }

        this.prefs.edit().putLong("last_open_date", System.currentTimeMillis()).apply();
        // The count is read and rewritten as one more, so opens recorded at the same moment from
        // different threads could count once.
        this.prefs.edit().putLong("open_count", getOpenCount() + 1).apply();
    }

    public void recordUserRate(float rate) {
        // Once a 5 is stored, the rating, its date and the rating count stop changing.
        if (getUserRate() < 5) {
            this.prefs.edit().putFloat("user_rate", rate).apply();
            this.prefs.edit().putLong("user_rate_date", System.currentTimeMillis()).apply();
            incrementUserRateCount();
        }
    }

    public void addRateStoreCount(boolean multiplicate) {
        // multiplicate adds 10 instead of 1. Example: 0 becomes 10, which no branch of
        // shouldShowRateAgain accepts.
        this.prefs.edit().putInt("user_rate_store_count", getUserRateStoreCount() + (multiplicate ? 10: 1)).apply();
    }

    public void setTutorialShownFor(String key, boolean shown) {
        this.prefs.edit().putBoolean("tutorial_" + key, shown).apply();
    }

    public final void saveLocaleFor(String key, String locale) {
        this.prefs.edit().putString("locale_for_" + key, locale).apply();
    }

    /**
     * Returns true and saves the current device language when nothing was stored for the key or
     * the language differs. With a stored value and no detectable language, it returns false.
     */
    public boolean checkLocaleChanged(String key) {
        String previousLocale = this.prefs.getString("locale_for_" + key, null);
        String newLocale = LocationHelper.getDeviceLanguage();
        if (previousLocale != null && (newLocale == null || previousLocale.equals(newLocale))) {
            return false;
        }

        // The first call for a key always lands here and reports a change.
        saveLocaleFor(key, newLocale);
        return true;
    }


    public void setLang(String language) {
        this.prefs.edit().putString("lang", language).apply();
    }
}
