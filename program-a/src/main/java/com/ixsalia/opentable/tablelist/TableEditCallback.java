/*
 * Reacts to TableEditDialog results for the owning TableList and does nothing when success is
 * false. After a warehouse is added or updated, its warehouse ID is turned into a string and
 * looked up with indexOfArea, and that position is clicked in the type list. A table change only
 * reloads the table list.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableops.TableEditDialog;

class TableEditCallback implements TableEditDialog.TableEditListener {
    final TableList tableList;

    TableEditCallback(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onWarehouseAdded(boolean success, TableEntity data) {
        if (success) {
            int positionInTypeListView = tableList.areaAdapter.indexOfArea(data.getWarehouseID() + "");
            tableList.performItemClickInTypeListView(positionInTypeListView);
        }
    }

    @Override
    public void onWarehouseUpdated(boolean success, TableEntity data) {
        if (success) {
            int positionInTypeListView = tableList.areaAdapter.indexOfArea(data.getWarehouseID() + "");
            tableList.performItemClickInTypeListView(positionInTypeListView);
        }
    }

    @Override
    public void onTableChanged(boolean success, TableEntity data) {
        if (success) {
            tableList.queryTableList();
        }
    }
}
