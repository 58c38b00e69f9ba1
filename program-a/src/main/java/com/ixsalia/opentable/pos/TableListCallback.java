/*
 * Gives a loaded table list to the presenter's view, with null replaced by an empty list. It then
 * flags the timeout controller as responded, hides the waiting dialog and logs that the refresh
 * has finished.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TableListLog;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

class TableListCallback implements com.ixsalia.opentable.common.TableListCallback {
    final PosTablePresenter presenter;

    TableListCallback(PosTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTablesLoaded(ArrayList<TableEntity> arrayList) {
        ArrayList<TableEntity> tableList = arrayList == null ? new ArrayList<>() : arrayList;
        presenter.view.queryTableListAfter(tableList);
        presenter.timeOutController.setResponded(true);
        presenter.hideWaitingDialog();
        TableListLog.logRefreshFinished();
    }
}
