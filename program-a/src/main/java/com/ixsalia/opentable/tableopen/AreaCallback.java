/*
 * Receives the result of loading an area's tables for openArea. On success it syncs the area id
 * with status 2 and reports through CheckoutCallback. On failure it posts CheckoutFailureRunnable
 * to the main thread, which reports a failed checkout.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.print.util.ThreadUtils;

class AreaCallback implements ResultCallback {
    final TableOpenPresenter presenter;
    final AreaEntity area;

    AreaCallback(TableOpenPresenter presenter, AreaEntity area) {
        this.presenter = presenter;
        this.area = area;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        if (success) {
            presenter.startSync(area.getId(), 2,
                    new CheckoutCallback(this));
        } else {
            ThreadUtils.runInMainThread(new CheckoutFailureRunnable(this));
        }
    }
}
