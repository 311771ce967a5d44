// Stand-in for the maker's config reader (not served): reads the remote-config values that RemoteConfigLoader serves.
package lib.config;

import app.ads.config.remote.RemoteConfigLoader;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** There is no paid or ad-free state, so ads are always allowed. */
    public static boolean isAdsAllowed() {
        return true;
    }

    public boolean getBoolean(String key) {
        return RemoteConfigLoader.getBoolean(key);
    }

    public String getString(String key) {
        return RemoteConfigLoader.getString(key);
    }
}
