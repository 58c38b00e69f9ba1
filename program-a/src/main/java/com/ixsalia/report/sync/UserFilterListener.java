/*
 * Applies a choice from the user filter dialog to the activity, then reloads the report list so it
 * reflects the new user filter.
 */
package com.ixsalia.report.sync;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UserFilterListener implements SelectDialog.ChoiceListener {
    final OnlineSyncQueueReportActivity activity;

    UserFilterListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The filter is changed before showAllDatas so the reload uses it.
        activity.onChangeFilterUser(position);
        activity.showAllDatas();
    }

    @Override
    public void onDialogToggle(boolean opened) {
        DialogCallbacks.onDialogToggle(this, opened);
    }
}
