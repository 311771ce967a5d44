// Stand-in for the maker's native-ad view binder (not served): puts a loaded ad's texts and icon into the views the ad view holds (never reached here: no ad loads).
package lib.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdBinder {

    public static void bind(UnifiedNativeAd ad, UnifiedNativeAdView view) {
        setText(view.getHeadlineView(), ad.getHeadline());
        setText(view.getBodyView(), ad.getBody());
        setText(view.getCallToActionView(), ad.getCallToAction());
        if (view.getIconView() instanceof ImageView && ad.getIcon() != null) {
            ((ImageView) view.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        view.setNativeAd(ad);
    }

    private static void setText(View target, String text) {
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
    }
}
