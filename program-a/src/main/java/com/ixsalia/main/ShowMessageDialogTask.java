/*
 * Shows a pushed message as a confirm dialog over the POS activity, with its header and content, a
 * left button that opens its help page and a show listener that marks it read; both helper
 * listeners read the activity and message from this task.
 */
package com.ixsalia.main;

import com.ixsalia.db.R;
import com.ixsalia.entity.PushMessage;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class ShowMessageDialogTask implements Runnable {

    final PosActivity posActivity;
    final PushMessage message;

    ShowMessageDialogTask(final PosActivity posActivity, final PushMessage message) {
        this.posActivity = posActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // The top-activity check runs before the dialog is built and again before it is shown, so
        // nothing appears when another screen is in front.
        if (!ToastUtil.isTopActivity(posActivity.getActivity(), PosActivity.class.getName()))
            return;
        ConfirmDialog dialog = new ConfirmDialog(posActivity.getActivity(),
                3, new HelpDialogCallback(this));
        dialog.setTitle(message.getHeader());
        dialog.setMessage(message.getContent());
        dialog.setLeftButtonText(posActivity.getString(R.string.go_to_detail));
        dialog.setOnShowListener(new MarkMessageReadOnShowListener(this));
        if (ToastUtil.isTopActivity(posActivity.getActivity(), PosActivity.class.getName()))
            dialog.show();
    }
}
