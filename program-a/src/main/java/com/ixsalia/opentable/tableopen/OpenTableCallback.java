/*
 * Handles the reply to the table lookup made by openTableByCode.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.MessageCallback;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.StringUtils;

class OpenTableCallback implements MessageCallback {
    final TableOpenPresenter presenter;
    final String tableCode;

    OpenTableCallback(TableOpenPresenter presenter, String tableCode) {
        this.presenter = presenter;
        this.tableCode = tableCode;
    }

    @Override
    public void onResult(boolean success, String obj) throws MyException {
        // On success the reply string is parsed as the table id for a sync with status 1 and is
        // also kept as tableNo for the later result; on failure it is passed to
        // SyncFailureRunnable.
        if (success) {
            presenter.startSync(StringUtils.parseLong(obj), 1,
                    new SyncResultCallback(this, obj));
        } else {
            ThreadUtils.runInMainThread(new SyncFailureRunnable(this, obj));
        }
    }
}
