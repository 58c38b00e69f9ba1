/*
 * Fills the member-count label from a string-resource format using four values: the count as an
 * integer, then three amounts, each passed through toPlainDecimal and abbreviateNumber with the
 * limit 9999.
 */
package com.ixsalia.member;

import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import static com.ixsalia.util.toast.StringUtils.INSTANCE;

class MemberQuantityFormatter implements Runnable {
    final MemberListActivity memberListActivity;
    final String[] quantityParts;
    MemberQuantityFormatter(MemberListActivity memberListActivity, String[] quantityParts) {
        this.memberListActivity = memberListActivity;
        this.quantityParts = quantityParts;
    }
    @Override
    public void run() {
        final String memberCountFormat = memberListActivity.getResources().getString(R.string.member_quantity_amount);
        // quantityParts needs at least three entries: [0] is the count, while [1] and [2] are
        // amounts, and the middle value is [1] minus [2]. For example, parts "12", "500" and "120"
        // feed 12, 500, 380 and 120 into the format.
        memberListActivity.memberQuantityTV.setText(String.format(memberCountFormat,
                ToastUtil.parseInt(quantityParts[0]),
                INSTANCE.abbreviateNumber(INSTANCE.toPlainDecimal(quantityParts[1]), 9999, memberListActivity),
                INSTANCE.abbreviateNumber(INSTANCE.toPlainDecimal("" + (INSTANCE.parseDouble(quantityParts[1]) - INSTANCE.parseDouble(quantityParts[2]))), 9999, memberListActivity),
                INSTANCE.abbreviateNumber(INSTANCE.toPlainDecimal(quantityParts[2]), 9999, memberListActivity)
        ));

    }
}
