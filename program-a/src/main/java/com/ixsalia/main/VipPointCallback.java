/*
 * After the points dialog confirms, stores the deduction money on the pay dialog and applies it.
 * It then retitles and selects the VIP point view and refreshes the point state.
 */
package com.ixsalia.main;

import com.ixsalia.sapphire.R;

/**
 * 积分点击事件
 */
class VipPointCallback implements VipPointsDialog.OnConfirmListener {

    final ShowAmountDialogClickListener listener;

    VipPointCallback(ShowAmountDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(double point, double discountMoney) {
        // Stored first, so applyPointDeduction is given the saved field value.
        listener.payQrDialog.pointDeductionAmount = discountMoney;

        listener.payQrDialog.applyPointDeduction(listener.payQrDialog.pointDeductionAmount);
        listener.payQrDialog.vipPointView.setTitle(
                listener.payQrDialog.getContext().getString(
                        R.string.pos_settlement_dialog_vip_point_title2));

        listener.payQrDialog.vipPointView.setSelectedState(true);
        listener.payQrDialog.refreshPointState(true);
    }
}
