package com.ixsalia.print;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.util.ThreadUtils;

/**
 * Network discovery reports from its worker threads; this hands every event to the search
 * screen's usual callback on the main thread.
 */
class NetDiscoveryListener implements PrintTask.PrintTaskListener {
    private final PrinterSearchCallback callback;

    NetDiscoveryListener(PrinterSearchPresenter presenter) {
        this.callback = new PrinterSearchCallback(presenter);
    }

    @Override
    public void onStarted() {
        ThreadUtils.runInMainThread(callback::onStarted);
    }

    @Override
    public void onResult(final PrinterSession result) {
        ThreadUtils.runInMainThread(() -> callback.onResult(result));
    }

    @Override
    public void onCancelled() {
        ThreadUtils.runInMainThread(callback::onCancelled);
    }

    @Override
    public void onCompleted() {
        ThreadUtils.runInMainThread(callback::onCompleted);
    }
}
