/*
 * When run, asks the pager held by the callback's listener to load its next entries.
 */
package com.ixsalia.version.view;

class LoadMoreRunnable implements Runnable {
    final LoadMoreCallback callback;

    LoadMoreRunnable(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.pager.loadMore();
    }
}
