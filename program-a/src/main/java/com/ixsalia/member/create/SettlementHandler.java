/*
 * Handles settlement messages for the owner dialog by msg.what. 1 is passed to handleStartMessage,
 * 2 records a payment as received and finishes the settlement, and 3 records it as not received.
 * Any other value is ignored.
 */
package com.ixsalia.member.create;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class SettlementHandler extends Handler {

    final VipCreateDialog owner;

    SettlementHandler(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.handleStartMessage(msg);
                break;
            case 2:
                // 已收到款项
                owner.handlePayStatus(msg.arg1);
                // Both payment branches build the payment from the dialog's current state. Amount
                // and gift amount are parsed from the trimmed field text, and the gift product,
                // gift info, gift mode and receipt checkbox state are passed too. The fifth
                // argument is true here and false in case 3.
                VipEntity vipEntity = owner.getParameter();
                owner.payManager.startPayment(owner.mContext.getString(R.string.pay_status_pending), owner.orderNo, vipEntity, false,
                        true, StringUtils.INSTANCE.parseDouble(owner.amountEdit.getText().toString().trim()),
                        StringUtils.INSTANCE.parseDouble(owner.et_gift_amount.getText().toString().trim()), owner.giftProduct, owner.giftInfo, owner.giftMode,
                        owner.receiptCheckBox.isChecked());
                // After recording the payment, the close reason is set, the ignored order number
                // is cleared, a "show_settlement_message" broadcast is sent and the settlement is
                // finished, in that order.
                owner.payManager.updateSettlementCloseReason(owner.mContext, owner.orderNo, owner.mContext.getString(R.string.received_the_money));
                owner.payManager.clearIgnoreSettlementOrderNo();
                owner.mContext.sendBroadcast(new Intent("show_settlement_message"));
                owner.payManager.finishSettlement(owner.orderNo);
                break;
            case 3:
                // 未收到款项
                VipEntity parameter = owner.getParameter();
                owner.payManager.startPayment(owner.mContext.getString(R.string.pay_status_pending), owner.orderNo, parameter, false,
                        false, StringUtils.INSTANCE.parseDouble(owner.amountEdit.getText().toString().trim()),
                        StringUtils.INSTANCE.parseDouble(owner.et_gift_amount.getText().toString().trim()),
                        owner.giftProduct, owner.giftInfo, owner.giftMode,
                        owner.receiptCheckBox.isChecked());
                // Unlike case 2, only the close reason is set here: the settlement is not finished
                // and no broadcast is sent.
                owner.payManager.updateSettlementCloseReason(owner.mContext, owner.orderNo, owner.mContext.getString(R.string.did_not_receive_the_money));
                break;
        }
    }

}
