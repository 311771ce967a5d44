// Stand-in for the maker's interstitial library (not served): the AdMob source's keys; no ad is loaded.
package lib.ads.admob;

import lib.ads.core.InterstitialOption;

public class AdmobInterstitialConfig extends InterstitialOption {

    public AdmobInterstitialConfig(String enabledKey) {
    }

    public AdmobInterstitialConfig setUnitIdKey(String unitIdKey) {
        return this;
    }

    public AdmobInterstitialConfig setTestDevice(String deviceId) {
        return this;
    }
}
