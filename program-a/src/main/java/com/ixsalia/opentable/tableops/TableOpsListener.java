/*
 * Receives each flow's outcome from the notify runnables, and error hints from handleError via
 * toastErrorMessage.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.entity.TableEntity;

public interface TableOpsListener {
    void onStatusChanged(boolean success);

    void onDeleted(boolean success);

    void onTableChecked(boolean success, TableEntity entity, boolean showDialog);

    void toastErrorMessage(String errorMessage);
}
