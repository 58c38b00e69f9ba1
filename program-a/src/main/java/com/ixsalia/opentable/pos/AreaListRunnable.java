/*
 * Main-thread step after the areas load: it gives the list to the presenter's view, then flags the
 * presenter's timeOutController as responded and hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

import java.util.ArrayList;

class AreaListRunnable implements Runnable {

    final AreaListCallback callback;
    final ArrayList areaList;

    AreaListRunnable(AreaListCallback callback, ArrayList areaList) {
        this.callback = callback;
        this.areaList = areaList;
    }

    @Override
    public void run() {
        callback.presenter.view.queryAreaListAfter(areaList);
        callback.presenter.timeOutController.setResponded(true);
        callback.presenter.hideWaitingDialog();
    }
}
