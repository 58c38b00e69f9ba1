/*
 * Keeps the points field of the points dialog in step with the deduction amount: after each edit,
 * the typed amount is stored, converted to points through the member settings, and written back as
 * formatted text.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.util.ToastUtil;

/**
 * 逆向操作，根据金额算积分
 */
class ReverseAmountWatcher implements TextWatcher {
    final VipPointsDialog vipPointsDialog;

    ReverseAmountWatcher(final VipPointsDialog vipPointsDialog) {
        this.vipPointsDialog = vipPointsDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        double input = 0;
        // Empty text counts as an amount of zero, which sets the points to the conversion of zero.
        if (!TextUtils.isEmpty(s.toString())) {
            input = ToastUtil.parseDouble(s);
        }
        // Only edits made while the amount field has focus are handled, so the points text set
        // below leaves focus on the amount field and the forward watcher ignores it, which
        // prevents a loop.
        if (vipPointsDialog.getCurrentFocus() == vipPointsDialog.deductionEdit) {
            vipPointsDialog.deductionAmount = input;
            double currPoints = MemberSettings.getInstance().amountToPoints(vipPointsDialog.deductionAmount);
            vipPointsDialog.points = currPoints;
            String tmp = ToastUtil.formatNumber(vipPointsDialog.points, true, false);
            vipPointsDialog.pointsEdit.setText(tmp);
        }
    }
}
