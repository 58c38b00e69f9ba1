/*
 * Receives the table list requested by TableListPresenterImpl.queryTableList, replaces null with
 * an empty list so the view never receives null, passes it on, then closes the waiting dialog.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

class TableListCallback implements com.ixsalia.opentable.common.TableListCallback {
    private final TableListPresenterImpl this_;

    TableListCallback(TableListPresenterImpl presenter) {
        this_ = presenter;
    }

    @Override
    public void onTablesLoaded(ArrayList<TableEntity> tableList) {
        if (tableList == null) {
            tableList = new ArrayList<>();
        }
        this_.view.queryTableListAfter(tableList);
        this_.hideWaitingDialog();
    }
}
