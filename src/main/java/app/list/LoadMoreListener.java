/*
 * Callback a list uses to ask for its next items.
 */
package app.list;

public interface LoadMoreListener {

    void onLoadMore();
}
