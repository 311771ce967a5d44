// Stand-in for the maker's interstitial library (not served): one ad source of an interstitial; no ad is loaded.
package lib.ads.core;

public class InterstitialOption {
}
