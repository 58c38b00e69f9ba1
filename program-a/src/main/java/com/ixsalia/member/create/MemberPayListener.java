/*
 * Passes payment manager events on to the owner dialog. A refresh redraws the pay state, a close
 * dismisses the dialog, and errors are shown on the submit button.
 */
package com.ixsalia.member.create;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.payment.MemberPayManager;
import com.ixsalia.vip.R;

class MemberPayListener implements MemberPayManager.MemberPayCallback {

    final VipCreateDialog owner;

    MemberPayListener(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(boolean isRefundEnable) {
        owner.refreshPayState();
    }

    @Override
    public void onError(int msgId, int qrErrorCode) {
        // The tag is cleared first so that an "onlinePay" marker from an earlier error does not
        // carry over.
        owner.btn_submit.setTag(null);
        owner.btn_submit.setText(msgId);
        // Once settlement is closed, the plain error text stays. Otherwise, code 10009 with the
        // mobile bind prompt enabled, or code 10007 with the barcode bind prompt enabled, replaces
        // the text with the bind label and tags the button "onlinePay".
        if (!owner.payManager.isSettlementClosed()) {
            if (qrErrorCode == 10009 && RootApplication.getIxsaliaPreferenceManager().isMobileBindPromptEnabled()) {
                owner.btn_submit.setText(owner.getContext().getString(R.string.takeaway_goto_bind));
                owner.btn_submit.setTag("onlinePay");
            }
            if (qrErrorCode == 10007 && RootApplication.getIxsaliaPreferenceManager().isBarcodeBindPromptEnabled()) {
                owner.btn_submit.setText(owner.getContext().getString(R.string.takeaway_goto_bind));
                owner.btn_submit.setTag("onlinePay");
            }
        }
    }

    @Override
    public void onClose() {
        owner.dismiss();
    }

}
