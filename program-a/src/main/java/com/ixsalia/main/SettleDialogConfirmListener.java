/*
 * Checks the points-deduction entry of a VipPointsDialog when its confirm button is clicked. Only
 * if every check passes are the points and deduction handed to the dialog's confirmListener and
 * the dialog dismissed. The checks run in order: empty points field, empty deduction field,
 * deduction above available points, deduction above receivable amount. The first failure shows its
 * toast and stops.
 */
package com.ixsalia.main;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

// 确认按钮的点击事件
class SettleDialogConfirmListener implements
        android.view.View.OnClickListener {
    final VipPointsDialog dialog;

    SettleDialogConfirmListener(VipPointsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // no point
        if (TextUtils.isEmpty(dialog.pointsEdit.getText().toString())) {
            final String msg = dialog.getContext().getString(R.string.pos_settlement_dialog_check_vip_point_hint_2);
            ToastUtils.INSTANCE.showToast(dialog.getContext(), msg);
            return;
        } else if (TextUtils.isEmpty(dialog.deductionEdit.getText().toString())) {
            ToastUtil.showToast(R.string.pos_settlement_dialog_check_amount_hint_3);
            return;
        } else if (dialog.deductionAmount > dialog.pointsAvailable) {
            // no point
            ToastUtil.showToast(R.string.pos_settlement_dialog_check_amount_hint);
            return;
        } else if (dialog.deductionAmount > dialog.receivableAmount) {
            ToastUtil.showToast(R.string.pos_settlement_dialog_check_amount_hint_2);
            return;
        }
        // Only the emptiness of the text fields is checked here; the numbers compared and passed
        // on are the dialog's own fields. For example, 50 points available and 60 to deduct stops
        // at the third check.
        dialog.confirmListener.onConfirm(dialog.points, dialog.deductionAmount);
        dialog.dismiss();
    }
}
