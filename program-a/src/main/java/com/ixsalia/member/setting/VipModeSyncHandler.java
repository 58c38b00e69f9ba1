/*
 * Handler that reacts to numbered messages for the VIP online sync: 0 is success, 1 is failure, 3
 * shows the waiting dialog and 4 hides it. Success and failure both first post message 4 through
 * activity.mHandler to close the waiting dialog. Success then stores the online flag in the
 * settings table, broadcasts the change and locks the checkbox on, while failure opens the retry
 * dialog.
 */
package com.ixsalia.member.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.util.toast.ToastUtils;

class VipModeSyncHandler extends Handler {
    final VipModeSettingActivity activity;

    VipModeSyncHandler(VipModeSettingActivity vipModeSettingActivity) {
        this.activity = vipModeSettingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 接口请求成功
            case 0:
                // 关闭等待对话框
                activity.mHandler.obtainMessage(4).sendToTarget();
                // The table model is closed right after its single write.
                SettingTableModel tableModel = new SettingTableModel(activity.getActivity());
                tableModel.setVipOnline(true);
                tableModel.close();
                activity.getActivity().sendBroadcast(new Intent("pos_activity_change_data_vip_online"));
                activity.mLeftTextRightCheckbox.setChecked(true);
                // Disabling the checkbox stops the user from turning online mode back off after a
                // successful sync.
                activity.mLeftTextRightCheckbox.getCheckBox().setEnabled(false);
                // 弹出提示：同步成功
                ToastUtils.INSTANCE.showToast(activity.getActivity(), "同步成功");
                break;
            case 1: // 接口请求失败
                // 关闭等待对话框
                activity.mHandler.obtainMessage(4).sendToTarget();
                // 弹出提示：是否重试
                activity.mFailedRetryDialog.show();
                break;
            case 3: // 显示等待对话框
                // The isShowing checks make repeated 3 or 4 messages harmless.
                if(!activity.mWaitingDialog.isShowing()){
                    activity.mWaitingDialog.show();
                }
                break;
            case 4: // 关闭等待对话框
                if(activity.mWaitingDialog.isShowing()){
                    activity.mWaitingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

}
