/*
 * Confirm-dialog listener that starts the activity's deleteNewChainTask when the positive button
 * is pressed; the negative and neutral buttons do nothing.
 */
package com.ixsalia.member;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class ChainDeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final MemberChangeActivity memberChangeActivity;
    ChainDeleteConfirmListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }

    @Override
    public void onPositive() {
        // When members are kept online (chain members) and no network is available, the delete is
        // refused with a toast and no task starts.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember() && !NetworkUtil.isNetworkAvailable(memberChangeActivity)) {//连锁会员  没有网络的时候不能点
            ToastUtils.INSTANCE.showMessage(memberChangeActivity.getString(R.string.please_check_network));
            return;
        }
        memberChangeActivity.deleteNewChainTask();
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }
}
