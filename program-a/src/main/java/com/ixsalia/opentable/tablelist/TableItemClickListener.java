/*
 * Handles a tap on a table row according to the mode flags in TableList: outside selection mode it
 * opens the table dialog for the tapped table, and in selection mode it picks the table through
 * the adapter.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.track.util.TrackViewHelper;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final TableList tableList;

    TableItemClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        TableEntity item = (TableEntity) parent.getItemAtPosition(position);
        if (item != null) {
            // Empty rows are ignored. Outside selection mode the dialog opens only while
            // bEditOpenTable is set, and in selection mode only a table whose state is 0 can be
            // picked.
            if (!tableList.isSelectTable) {
                if (!tableList.bEditOpenTable) {
                    return;
                }
                tableList.showTableDialog(item);
            } else if (item.getState() == 0) {
                tableList.tableAdapter.selectTable(item);
            }
        }
    }
}
