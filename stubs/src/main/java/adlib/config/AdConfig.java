// Stand-in for the maker's ad library config reader (not served): reads the remote-config values that RemoteConfigLoader serves.
package adlib.config;

import app.ads.config.remote.RemoteConfigLoader;

public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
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
