/*
 * Supplies ads to the enjoy screen through its AdProvider contract: each createInterstitial call
 * builds a new interstitial loader holding one ad unit, and showNative starts a native ad load
 * into the given bar. Both loaders use the activity passed to the call, not the stored main
 * activity.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.valtavel.newqiblaapp2019.activities.MainActivity;

import adlib.core.AdUnit;
import adlib.core.NativeAdLoader;
import adlib.enjoy.EnjoyScreen;
import adlib.interstitial.InterstitialLoader;

public class AdsProvider implements EnjoyScreen.AdProvider {

    public final MainActivity mainActivity;

    public AdsProvider(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public InterstitialLoader createInterstitial(Activity activity) {
        InterstitialLoader interstitial = new InterstitialLoader(activity);
        AdUnit interstitialUnitConfig =
                new AdUnit("interstitial_enjoy_enabled");
        interstitialUnitConfig
                .addUnitIdKey("interstitial_enjoy_1_unit_id");

        interstitial.addUnit(interstitialUnitConfig);

        return interstitial;
    }

    @Override
    public void showNative(Activity activity, LinearLayout bar) {
        new NativeAdLoader(activity, bar,
                "native_enjoy_enabled")
                .load("native_enjoy_unit_id");
    }
}
