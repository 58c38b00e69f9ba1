/*
 * Confirms a grade deletion dialog by calling delete on the activity's presenter; cancelling or
 * dismissing the dialog does nothing.
 */
package com.ixsalia.member.setting;

class DeleteConfirmListener implements com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener {
    final CreateVipGradeAndGradeDetailActivity activity;

    DeleteConfirmListener(CreateVipGradeAndGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mPresenter.delete();
    }

    /**
     * Cancel and dismiss leave the grade as it is.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
