// Stand-in for the maker's ad library config reader (not served): the same remote-config reads as adlib's AdConfig.
package ads.config;

import adlib.config.AdConfig;

public class RemoteConfigHelper extends AdConfig {

    /** There is no paid or ad-free state, so ads may always be shown. */
    public static boolean canShowAds() {
        return true;
    }

    /** A release build: real unit ids, not the test ones. */
    public static boolean isTestMode() {
        return false;
    }
}
