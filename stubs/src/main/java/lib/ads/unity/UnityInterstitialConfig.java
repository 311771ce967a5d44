// Stand-in for the maker's interstitial library (not served): the Unity Ads source's ids; no ad is loaded.
package lib.ads.unity;

import lib.ads.core.InterstitialOption;

public class UnityInterstitialConfig extends InterstitialOption {

    public UnityInterstitialConfig(String enabledKey) {
    }

    public UnityInterstitialConfig setIds(String gameId, String placementId) {
        return this;
    }
}
