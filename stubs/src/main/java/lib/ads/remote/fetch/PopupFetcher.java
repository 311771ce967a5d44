// Stand-in for the maker's popup fetcher (not served): nothing is fetched, so start() reports "not updated" at once.
package lib.ads.remote.fetch;

import android.app.Activity;

import adlib.enjoy.EnjoyScreen;

public class PopupFetcher {
    private OnFetchListener listener;

    public PopupFetcher(Activity activity, EnjoyScreen.AdProvider adProvider) {
    }

    public PopupFetcher setListener(OnFetchListener listener) {
        this.listener = listener;
        return this;
    }

    public PopupFetcher build() {
        return this;
    }

    public void start() {
        if (listener != null) {
            listener.onFetched(false);
        }
    }
}
