/*
 * Keeps the points dialog's deduction amount in step with its points field: after each edit, the
 * typed points are converted to an amount through the member settings, and both values are written
 * back into the dialog and its amount field.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.util.ToastUtil;

/**
 * 正向操作，根据积分算金额
 */
class ForwardAmountWatcher implements TextWatcher {
    final VipPointsDialog vipPointsDialog;

    ForwardAmountWatcher(final VipPointsDialog vipPointsDialog) {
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
        // An empty field counts as zero points, so clearing the field sets the amount to the
        // conversion of zero.
        double input = 0;
        if (s.length() > 0) {
            input = ToastUtil.parseDouble(s);
        }
        // Only edits made while the points field has focus are handled, so text set from code
        // while the amount field has focus, as the reverse watcher does, is ignored and the two
        // watchers do not keep feeding each other.
        if (vipPointsDialog.getCurrentFocus() == vipPointsDialog.pointsEdit) {
            String points = MemberSettings.getInstance().pointsToAmount(input);
            vipPointsDialog.points = input;
            vipPointsDialog.deductionAmount = ToastUtil.parseDouble(points);
            String formattedAmount = ToastUtil.formatNumber(points, true, false);
            vipPointsDialog.deductionEdit.setText(formattedAmount);
        }
    }
}
