/*
 * Opens the member edit dialog for the member attached to a PayQrDialog. It stops when there is no
 * member, or when chain mode, member share mode and business mode are all 1, which shows the
 * headquarters-only toast. Online members get an OnlineVipEditDialog and all others a
 * LocalVipEditDialog, and the member is set on that dialog before it is shown.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.meituan.R;
import com.ixsalia.member.dialog.LocalVipEditDialog;
import com.ixsalia.member.dialog.OnlineVipEditDialog;
import com.ixsalia.member.dialog.VipEditDialog;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

class VipEditClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    VipEditClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // A null member is only printed to the log, and no toast is shown.
        if (payQrDialog.vipEntity == null) {
            ToastUtil.println("结算界面，给会员充值时，会员为null。这里不会进来");
            return;
        }
        if (RootApplication.getIxsaliaPreferenceManager().getChainMode() == 1
                && RootApplication.getIxsaliaPreferenceManager().getMemberShareMode() == 1
                && RootApplication.getIxsaliaPreferenceManager().getBusinessMode() ==1){
            ToastUtil.showStringRes(R.string.only_headquarters_modifications_are_allowed);
            return;
        }

        VipEditDialog vipEditDialog;
        if(RootApplication.getIxsaliaPreferenceManager().isOnlineMember()){
            // The online dialog takes payQrDialog.activity as both its first and second argument.
            vipEditDialog = new OnlineVipEditDialog(payQrDialog.activity, payQrDialog.activity, 1);//会员编辑窗口
        } else {
            // The local dialog takes the dialog's mActivity as its first argument instead.
            vipEditDialog = new LocalVipEditDialog(((BaseLayoutDialog) payQrDialog).mActivity, payQrDialog.activity, 1);//会员编辑窗口
        }

        vipEditDialog.setVipEntity(payQrDialog.vipEntity);
        vipEditDialog.show();
    }
}
