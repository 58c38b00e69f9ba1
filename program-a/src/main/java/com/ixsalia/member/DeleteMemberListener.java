/*
 * Confirm-dialog listener that deletes the member being edited. On the positive button it checks
 * the network for online members and disables the member row in the local VIP table. If that
 * succeeds, it flags the activity, starts the delete loader, broadcasts change notices and shows a
 * waiting dialog; PostDeleteRunnable and DeleteSuccessRunnable then close the screen and return to
 * the member list. If it fails, only a toast is shown.
 */
package com.ixsalia.member;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.constants.MemberChangeAction;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class DeleteMemberListener implements ConfirmDialog.ConfirmDialogListener {
    final MemberChangeActivity memberChangeActivity;
    DeleteMemberListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }

    @Override
    public void onPositive() {
        // Online (chain) members cannot be deleted without a network, so the method stops here
        // with a toast.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember() && !NetworkUtil.isNetworkAvailable(memberChangeActivity)) {//连锁会员  没有网络的时候不能点
            ToastUtils.INSTANCE.showMessage(memberChangeActivity.getString(R.string.please_check_network));
            return;
        }
        boolean bIsDelete;
        // vipTableModel is declared outside the try so it can still be closed after disable.
        VipTableModel vipTableModel = null;
        try {
            vipTableModel = new VipTableModel(memberChangeActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // disable() reports whether the local row was switched off; the model is closed right
        // after, before any UI work starts.
        bIsDelete = vipTableModel.disable(memberChangeActivity.orgVip.ID);
        vipTableModel.close();
        if (bIsDelete) {
            memberChangeActivity.isDeleteMember = true;//	删除标志
            String SHOP_ID = memberChangeActivity.orgVip.ID + "";
            String USER_ID = memberChangeActivity.orgVip.ID + "";
            // DeleteMemberLoader is an inner class of the activity, hence the qualified new;
            // forceLoad starts its load immediately.
            memberChangeActivity.new DeleteMemberLoader(memberChangeActivity, SHOP_ID, USER_ID).forceLoad();
            memberChangeActivity.sendBroadcast(new Intent().setAction("pos_activity_change_data_paytype"));
            memberChangeActivity.sendBroadcast(new Intent().setAction("pos_activity_change_data_vip"));
            memberChangeActivity.getWaitingDialog().show();//显示等待删除的对话框
            Intent mIntent_posActivityChang = new Intent(MemberChangeAction.memberChangeAction);
            memberChangeActivity.sendBroadcast(mIntent_posActivityChang);
            // After 1000 ms, PostDeleteRunnable hands off to DeleteSuccessRunnable on the UI
            // thread, which dismisses the dialog shown above.
            memberChangeActivity.handler.postDelayed(new PostDeleteRunnable(this), 1000);
        } else {
            ToastUtils.INSTANCE.showToast(memberChangeActivity, memberChangeActivity.getString(R.string.pos_delete_fail));
        }
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }

}
