/*
 * Opens the points deduction dialog from the QR payment dialog, seeding it with the member's
 * points, the payable amount and the pre-tax total, and registering a VipPointCallback that wraps
 * this listener as its confirm listener.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 打开积分抵扣对话框
 */
class ShowAmountDialogClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    ShowAmountDialogClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        VipPointsDialog pointsDialog = new VipPointsDialog(
                this.payQrDialog.getContext(),
                this.payQrDialog.vipEntity.point,//vip point
                this.payQrDialog.getPayableAmount(),
                this.payQrDialog.oldSumAmountNoTax);

        // The amount and points held in vipDeductionEntity are set before showing, so reopening
        // the dialog starts from those values rather than from zero.
        pointsDialog.setDeductionAmount(this.payQrDialog.vipDeductionEntity.getDeductionAmount());
        pointsDialog.setPoints(this.payQrDialog.vipDeductionEntity.getPoints());
        pointsDialog.setOnConfirmListener(new VipPointCallback(this));
        pointsDialog.show();
}
}
