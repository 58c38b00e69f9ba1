/*
 * Marks a pushed message as read at the moment its dialog appears, storing the message id in the
 * POS settings under a list chosen by the message type.
 */
package com.ixsalia.main;

import android.content.DialogInterface;

import com.ixsalia.db.PosSettings;

class MarkMessageReadOnShowListener implements DialogInterface.OnShowListener {

    final ShowMessageDialogTask showMessageDialogTask;

    MarkMessageReadOnShowListener(final ShowMessageDialogTask showMessageDialogTask) {
        this.showMessageDialogTask = showMessageDialogTask;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Type 0 is stored as a read advertisement and type 1 as a read notice, each with the id
        // turned into a string; any other type is not recorded.
        if (showMessageDialogTask.message.getType().intValue() == 0)
            PosSettings.getInstance().setAdvertisementRead("" + showMessageDialogTask.message.getId());
        else if (showMessageDialogTask.message.getType().intValue() == 1)
            PosSettings.getInstance().setNoticeRead("" + showMessageDialogTask.message.getId());
    }
}
