/*
 * Reports a click to TrackViewHelper, then calls finish on the owning TableList, without going
 * through onClickSure as SureClickListener does.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {
    final TableList tableList;

    CloseClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        tableList.finish();
    }
}
