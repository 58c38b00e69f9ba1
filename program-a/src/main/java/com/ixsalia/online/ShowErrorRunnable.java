/*
 * A main-thread task that puts an exception's message into the debug fragment's text view,
 * reaching the fragment through the click listener that created it.
 */
package com.ixsalia.online;

class ShowErrorRunnable implements Runnable {
    final DebugSyncClickListener listener;
    final Exception error;

    ShowErrorRunnable(DebugSyncClickListener listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        this.listener.fragment.content.tv.setText(this.error.getMessage());
    }
}
