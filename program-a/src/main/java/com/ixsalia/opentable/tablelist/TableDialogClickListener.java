/*
 * Reports a click to TrackViewHelper and asks the owning TableList to open its table dialog with a
 * null table, whereas a tapped row in TableItemClickListener passes that row's TableEntity.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TableDialogClickListener implements View.OnClickListener {
    final TableList.TableAdapter tableAdapter;
    final TableList tableList;

    TableDialogClickListener(TableList.TableAdapter tableAdapter, TableList tableList) {
        this.tableAdapter = tableAdapter;
        this.tableList = tableList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        tableList.showTableDialog(null);
    }
}
