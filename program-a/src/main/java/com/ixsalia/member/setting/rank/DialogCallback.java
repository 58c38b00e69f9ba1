/*
 * Maps a confirm dialog's buttons onto the rank detail activity: confirming saves through the
 * presenter, cancelling finishes the activity without saving, and dismissing does nothing.
 */
package com.ixsalia.member.setting.rank;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DialogCallback  implements ConfirmDialog.ConfirmDialogListener {

    final MemberRankDetailActivity activity;

    DialogCallback(MemberRankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
       activity.mPresenter.save();
    }

    @Override
    public void onCancel() {
       activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
