/*
 * Builds a new map of default values for remote configuration keys, used until fetched values
 * arrive. It covers on/off flags for ad placements, ad unit ids per placement, texts for the enjoy
 * prompt, the reminder notification, the custom banner and the home-page popup. Values are
 * Boolean, String or Integer, and a reader must use the type stored for each key.
 */
package app.qibla.helper;

import java.util.HashMap;

public class RemoteConfigDefaults {

    public static HashMap<String, Object> getDefaults() {
        HashMap<String, Object> defaults = new HashMap<>();

        // Placement flags default to on, except mainsec at 642, which is off until the remote
        // value turns it on.
        defaults.put("interstitial_enjoy_enabled", true);
        defaults.put("native_enjoy_enabled", true);
        defaults.put("enjoy_enable", true);
        // Empty strings for the enjoy prompt texts and image mean no text or image unless a remote
        // value supplies one.
        defaults.put("enjoy_no", "");
        defaults.put("enjoy_yes", "");
        defaults.put("enjoy_title", "");
        defaults.put("enjoy_image_url", "");
        defaults.put("interstitial_unity_enabled", true);
        defaults.put("interstitial_splash_enabled", true);
        defaults.put("interstitial_tutorial_enabled", true);
        defaults.put("interstitial_menu_enabled", true);
        defaults.put("interstitial_mainsec_enabled", false);
        defaults.put("native_tutorialnative_enabled", true);
        defaults.put("banner_top_enabled", true);
        defaults.put("native_bottomadmobnative_enabled", true);
        defaults.put("native_bottomfbnative_enabled", true);
        // Unit id keys follow the placement names used by the flags above, and interstitial keys
        // carry a _1_ before unit_id.
        defaults.put("interstitial_splash_1_unit_id", "YOUR_INTERSTITIAL_SPLASH_UNIT_ID");
        defaults.put("interstitial_tutorial_1_unit_id", "YOUR_INTERSTITIAL_TUTORIAL_UNIT_ID");
        defaults.put("interstitial_menu_1_unit_id", "YOUR_INTERSTITIAL_MENU_UNIT_ID");
        defaults.put("interstitial_mainsec_1_unit_id", "YOUR_INTERSTITIAL_MAINSEC_UNIT_ID");
        defaults.put("banner_top_unit_id", "YOUR_BANNER_TOP_UNIT_ID");
        defaults.put("native_list_unit_id", "YOUR_NATIVE_LIST_UNIT_ID");
        defaults.put("native_tutorialnative_unit_id", "YOUR_NATIVE_TUTORIAL_UNIT_ID");
        defaults.put("native_bottomadmobnative_unit_id", "YOUR_NATIVE_BOTTOM_ADMOB_UNIT_ID");
        defaults.put("interstitial_enjoy_1_unit_id", "YOUR_INTERSTITIAL_ENJOY_UNIT_ID");
        defaults.put("native_enjoy_unit_id", "YOUR_NATIVE_ENJOY_UNIT_ID");
        defaults.put("native_bottomfbnative_unit_id", "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");


        // The reminder notification is off by default. open_me_days is stored as an Integer, not a
        // Long.
        defaults.put("open_me_enabled", false);
        defaults.put("open_me_days", 1);
        defaults.put("open_me_title", "Best Compass");
        defaults.put("open_me_ticker", "Best Compass");
        defaults.put("open_me_content", "You can find qibla direction easily!");
        // The custom banner defaults to shown, with a default image and store link.
        defaults.put("CUSTOM_BANNER_IMAGE_URI", "https://images.example/raw/banner.gif");
        defaults.put("CUSTOM_BANNER_PACKAGE_URI", "https://play.google.com/store/apps/details?id=com.example.banner");
        defaults.put("CUSTOM_BANNER_SHOW", true);
        // The home-page popup defaults to shown, with its title, body, button labels and target
        // link all given here.
        defaults.put("HOMEPAGE_POPUP_SHOW", true);
        defaults.put("HOMEPAGE_POPUP_BODY", "Do you want to search wallpapers?");
        defaults.put("HOMEPAGE_POPUP_NO_TEXT", "No, Thanks");
        defaults.put("HOMEPAGE_POPUP_TITLE", "Best Wallpaper");
        defaults.put("HOMEPAGE_POPUP_URL", "https://play.google.com/store/apps/details?id=com.example.popup");
        defaults.put("HOMEPAGE_POPUP_YES_TEXT", "Yes, Great");


        return defaults;
    }

}
