/*
 * Helpers for choosing and applying the app's UI language. applySavedLanguage compares the current
 * device language with the one last recorded in AppPreferences. If the device language has
 * changed, it overwrites both stored values, so a device change replaces the user's choice.
 * applyLocale then sets that language as the JVM default and returns a context whose resources use
 * it. The other helpers format a language name and read the device locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import app.qibla.helper.AppPreferences;

import java.util.Locale;

public class LocaleUtils {

	public static String getLanguageDisplayName(Locale locale) {
		String displayLanguage = locale.getDisplayLanguage(locale);

		// Capitalises only the first character, for example "español" becomes "Español". Names of
		// length 0 or 1 are returned unchanged.
		if (displayLanguage.length() > 1)
			return ("" + displayLanguage.charAt(0)).toUpperCase(Locale.ENGLISH) + displayLanguage.substring(1);
		else
			return displayLanguage;
	}

	public static Locale createLocale(String language) {
		return new Locale(language.toUpperCase(Locale.ENGLISH), "");
	}

	public static Context applySavedLanguage(Context context) {
		String user_lang = AppPreferences.getInstance(context).getLang();
		String system_lang = AppPreferences.getInstance(context).getSystemLang();
		String current_system_lang = LocaleUtils.getSystemLocale().getLanguage();
		Log.d("LocaleManager", "user:" + user_lang + "\tsystem:" + system_lang + " -> " + current_system_lang);

		// Example: the stored system language is "en", the device is now "fr", and the user picked
		// "de". Both stored values become "fr", and "fr" is applied.
		if (!current_system_lang.equals(system_lang)) {
			AppPreferences.getInstance(context).setSystemLang(current_system_lang);
			AppPreferences.getInstance(context).setLang(current_system_lang);
			user_lang = current_system_lang;
		}
		return LocaleUtils.applyLocale(context, user_lang);
	}

	public static Context applyLocale(Context context, String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		final Resources res = context.getResources();
		final Configuration configuration = new Configuration(res.getConfiguration());

		// From API 17, a new context carrying the locale is returned. Before that, the shared
		// Resources are updated in place and the same context is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			configuration.setLocale(locale);
			context = context.createConfigurationContext(configuration);
		} else {
			//noinspection deprecation
			configuration.locale = locale;
			//noinspection deprecation
			res.updateConfiguration(configuration, res.getDisplayMetrics());
		}
		return context;
	}

	/**
	 * The app's saved language, or null before AppPreferences has been created.
	 */
	public static String getLocale() {
		return AppPreferences.instance == null ? null : AppPreferences.instance.getLang();
	}

	public static Locale getSystemLocale() {
		Configuration config = Resources.getSystem().getConfiguration();
		// From API 24, the first entry of the device's locale list is used.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
	}
}
