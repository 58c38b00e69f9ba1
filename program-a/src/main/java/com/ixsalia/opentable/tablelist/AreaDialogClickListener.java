/*
 * Reports a click to TrackViewHelper, then asks the owning TableList to open its area dialog with
 * a null area; AreaEditClickListener passes the clicked AreaEntity instead.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AreaDialogClickListener implements View.OnClickListener {
    final TableList tableList;

    AreaDialogClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        tableList.showAreaDialog(null);
    }
}
