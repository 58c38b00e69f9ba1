/*
 * View contract driven by the presenter's callbacks and runnables in this package: area and table
 * lists after queries, table operation results with their area and position, plain operation
 * results and error toasts.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

public interface TableListView {
    void queryAreaListAfter(ArrayList<AreaEntity> areaList);

    void queryTableListAfter(ArrayList<TableEntity> tableList);

    void onTableOperationResult(boolean success, AreaEntity selectedArea, TableEntity srcTable, TableEntity destTable, int position, boolean isDownloadTablesSuccess);

    void onOperationFinished(boolean success);

    void toastErrorMessage(String message);
}
