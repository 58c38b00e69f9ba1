/*
 * Takes the sync result that startSync reports for openArea, on whichever thread it arrives, and
 * posts it to the main thread through CheckoutResultRunnable so that the view is only touched
 * there.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class CheckoutCallback implements ResultCallback {
    final AreaCallback areaCallback;

    CheckoutCallback(AreaCallback areaCallback) {
        this.areaCallback = areaCallback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        ThreadUtils.runInMainThread(new CheckoutResultRunnable(this, success));
    }
}
