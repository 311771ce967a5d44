// Stand-in for the maker's promotion popup (not served): the popup is a house ad, so none is shown and no click is reported.
package lib.ads.popup.dialog;

import android.app.Activity;

import lib.ads.popup.PopupConfig;

public class PopupDialogBuilder {

    public interface Listener {
        void onResult(boolean clicked);
    }

    public PopupDialogBuilder(Activity activity) {
    }

    public PopupDialogBuilder setConfig(PopupConfig config) {
        return this;
    }

    public PopupDialogBuilder setListener(Listener listener) {
        return this;
    }

    public PopupDialogBuilder build() {
        return this;
    }

    public void show() {
    }
}
