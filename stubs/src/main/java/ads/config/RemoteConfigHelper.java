// Stand-in for the maker's ad library config reader (not served): reads the remote-config values that RemoteConfigLoader serves.
package ads.config;

import app.ads.config.remote.RemoteConfigLoader;

public class RemoteConfigHelper {
    private static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    public static RemoteConfigHelper getInstance() {
        return INSTANCE;
    }

    /** There is no paid or ad-free state, so ads may always be shown. */
    public static boolean canShowAds() {
        return true;
    }

    /** A release build: real unit ids, not the test ones. */
    public static boolean isTestMode() {
        return false;
    }

    public boolean getBoolean(String key) {
        return RemoteConfigLoader.getBoolean(key);
    }

    public String getString(String key) {
        return RemoteConfigLoader.getString(key);
    }
}
