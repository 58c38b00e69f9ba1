/*
 * Confirm-dialog listener whose right button opens the SMS task list screen; closing the dialog or
 * pressing the left button does nothing.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.member.setting.marketing.SmsTaskListActivity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

class OpenSmsTaskCallback implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;
    final ActivityRoot activity;

    OpenSmsTaskCallback(final PosActivity posActivity, final ActivityRoot activity) {
        this.posActivity = posActivity;
        this.activity = activity;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRightButtonClick() {
        // The screen is launched from the ActivityRoot passed in, with a status extra of 2 for the
        // list screen to read.
        Intent intent = new Intent(activity, SmsTaskListActivity.class);
        intent.putExtra("status", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onLeftButtonClick() {

    }
}
