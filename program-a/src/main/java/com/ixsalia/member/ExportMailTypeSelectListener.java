/*
 * Choice listener for the export mail-type dialog that shows the chosen label in the activity's
 * exportMailType view.
 */
package com.ixsalia.member;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.DialogCallbacks;

class ExportMailTypeSelectListener implements SelectDialog.ChoiceListener {
    final MemberListActivity memberListActivity;
    final String[] mailTypes;
    ExportMailTypeSelectListener(MemberListActivity memberListActivity, String[] mailTypes) {
        this.memberListActivity = memberListActivity;
        this.mailTypes = mailTypes;
    }

    @Override
    public void onChoiceSelected(int position) {
        // position indexes mailTypes, so the dialog's item list must match this array in order and
        // length.
        memberListActivity.exportMailType.setText(mailTypes[position]);
    }

    @Override
    public void onCallbackRequest(boolean hasCallback) {
        DialogCallbacks.onCallbackRequest(this, hasCallback);
    }
}
