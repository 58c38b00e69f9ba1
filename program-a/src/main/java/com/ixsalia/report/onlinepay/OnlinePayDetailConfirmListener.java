/*
 * Runs when the user confirms on an order detail dialog. It asks the detail presenter to check the
 * order's state, passing the stored order number and id and the activity's operation log. Closing
 * or cancelling the dialog does nothing.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

class OnlinePayDetailConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final OnlinePayReportDetailActivity activity;
    final String orderNo;
    final long orderId;

    OnlinePayDetailConfirmListener(OnlinePayReportDetailActivity activity, String orderNo, long orderId) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        // The network check applies only to online members, so other users reach the state check
        // even when offline.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember() && !NetworkUtil.isNetworkConnected(activity)) {
            ToastUtils.INSTANCE.showStringRes(R.string.pos_feedback_network_not_ok);
            return;
        }
        activity.mPresenter.checkOrderState(activity, orderNo, orderId, activity.operationLog);
    }

    @Override
    public void onClose() {}

    @Override
    public void onCancel() {}
}
