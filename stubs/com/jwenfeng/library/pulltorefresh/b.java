/*
 * Stand-in for the jwenfeng pull-to-refresh library (com.jwenfeng.pulltorefresh:library, not
 * served): the callback, under the library's obfuscated name, that PullToRefreshLayout.c(...) runs
 * once the header is open; it starts the refresh.
 */
package com.jwenfeng.library.pulltorefresh;

public class b implements Runnable {
    private final PullToRefreshLayout layout;

    public b(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.startRefresh();
    }
}
