/*
 * Reacts to AreaEditDialog results for the owning TableList, and each handler does nothing unless
 * its flag b is true. On success it reloads the area list and cancels the area dialog before
 * changing the selection. An added area is found by ID and clicked in the type list. A selected
 * area has its name stored before the tables are reloaded. After a delete, the first area position
 * is clicked.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.tableopen.AreaEditDialog;

class AreaEditCallback implements AreaEditDialog.AreaEditListener {
    final TableList tableList;

    AreaEditCallback(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onAreaAdded(boolean b, String areaID, String areaName) {
        if (b) {
            tableList.queryAreaList();
            tableList.areaDialog.cancel();
            int positionInTypeListView = tableList.areaAdapter.indexOfArea(areaID);
            tableList.performItemClickInTypeListView(positionInTypeListView);
        }
    }

    @Override
    public void onAreaSelected(boolean b, String areaID, String areaName) {
        if (b) {
            tableList.queryAreaList();
            tableList.areaDialog.cancel();
            tableList.selectedAreaName = areaName;
            tableList.queryTableList();
        }
    }

    @Override
    public void onAreaDeleted(boolean b, String areaID, String areaName) {
        if (b) {
            tableList.queryAreaList();
            tableList.areaDialog.cancel();
            tableList.performItemClickInTypeListView(tableList.areaAdapter.getFirstAreaPosition());
        }
    }
}
