/*
 * Passes the zero-based position chosen in the copies dialog to the activity's setPrintSize, which
 * adds one to get the count.
 */
package com.ixsalia.takeaway.setting;

import com.ixsalia.ui.dialog.SelectDialog;

class PrintSizeCallback implements SelectDialog.ChoiceListener {
    final SettingTakeAwayActivity activity;

    PrintSizeCallback(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.setPrintSize(position);
    }
}
