/*
 * Applies a staff choice from the selection dialog. The chosen row of activity.userList supplies
 * the user name and ID that are stored in the static filter fields, and the position is kept as
 * well.
 */
package com.ixsalia.report;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.vip.R;

import java.util.HashMap;

class UserSelectListener implements SelectDialog.ChoiceListener {
    final FilterActivity20150320 activity;

    UserSelectListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        FilterActivity20150320.nSelectPosition = position;
        // The "all users" entry leaves the staff field empty, but its name and ID are still stored
        // below.
        if (!activity.getString(R.string.pos_all_user).equals(((String) ((HashMap) activity.userList.get(position)).get("sUserName")).toString())) {
            activity.get_staffTxw2.setText(((String) ((HashMap) activity.userList.get(position)).get("sUserName")).toString());
        } else {
            activity.get_staffTxw2.setText("");
        }
        // nUserID is parsed from the row's string value, so a non-numeric ID throws
        // NumberFormatException.
        FilterActivity20150320.nUserID = Long.valueOf(((String) ((HashMap) activity.userList.get(position)).get("nUserID")).toString());
        FilterActivity20150320.sUserName = ((String) ((HashMap) activity.userList.get(position)).get("sUserName")).toString();
    }
}
