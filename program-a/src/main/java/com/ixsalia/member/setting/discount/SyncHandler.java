/*
 * Handler that drives the fragment's waiting dialog and the result of a member data sync, chosen
 * by the message code; codes other than 0, 1, 3 and 4 are ignored.
 */
package com.ixsalia.member.setting.discount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.util.toast.ToastUtils;

class SyncHandler extends Handler {
    final VipSettingFragment fragment;

    SyncHandler(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //判断等待框是否在显示。
            case 3:
                if (!fragment.mWaitingDialog.isShowing()) {
                    fragment.mWaitingDialog.show();
                }
                break;
            // 同步成功
            case 0:
                // Closing the waiting dialog is queued as code 4 on fragment.mHandler, so it runs
                // after this message is handled.
                fragment.mHandler.obtainMessage(4).sendToTarget();
                // Success stores the online member flag, broadcasts
                // pos_activity_change_data_vip_online, ticks the online member switch and shows a
                // toast.
                SettingTableModel tableModel = new SettingTableModel(fragment.getActivity());
                tableModel.setOnlineMember(true);
                tableModel.close();
                fragment.getActivity().sendBroadcast(new Intent("pos_activity_change_data_vip_online"));
                fragment.content.layoutOnlineMember.checkBox.getView().setChecked(true);
                ToastUtils.INSTANCE.showToast(fragment.getActivity(), "同步成功");
                break;
            // 同步失败
            case 1:
                fragment.mHandler.obtainMessage(4).sendToTarget();
                // Failure closes the waiting dialog the same way and offers the retry dialog.
                fragment.mFailedRetryDialog.show();
                break;
            // 关闭进度框
            case 4:
                if (fragment.mWaitingDialog.isShowing()) {
                    fragment.mWaitingDialog.dismiss();
                }
                break;
        }
    }
}
