/*
 * Reports a click to TrackViewHelper, then passes control to onClickSure on the owning TableList;
 * the listener holds nothing else besides that reference.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SureClickListener implements View.OnClickListener {
    final TableList tableList;

    SureClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        tableList.onClickSure();
    }
}
