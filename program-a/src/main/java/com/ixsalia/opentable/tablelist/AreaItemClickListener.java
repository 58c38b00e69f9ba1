/*
 * Applies a click in the area list to the selection held in TableList and then reloads the tables.
 * A row holding an AreaEntity selects that area by its ID, stored as a string, and by its name.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.track.util.TrackViewHelper;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final TableList tableList;

    AreaItemClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        AreaEntity item = (AreaEntity) parent.getItemAtPosition(position);
        boolean resetMainTableItem = true;

        // A row with no item counts only at the first area position, where it clears both the
        // selected ID and the selected name before the reload. Any other empty row leaves the
        // selection unchanged and skips the reload.
        if (item == null) {
            if (position == tableList.areaAdapter.getFirstAreaPosition()) {
                tableList.selectedAreaID = null;
                tableList.selectedAreaName = null;
            } else {
                resetMainTableItem = false;
            }
        } else {
            tableList.selectedAreaID = "" + item.getId();
            tableList.selectedAreaName = item.getAreaName();
        }
        if (resetMainTableItem) {
            tableList.queryTableList();
        }
    }
}
