// Stand-in for the maker's popup fetcher (not served): told when the fetch is over.
package lib.ads.remote.fetch;

public interface OnFetchListener {
    void onFetched(boolean updated);
}
