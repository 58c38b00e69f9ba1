/*
 * Handles a tap on a payment-type button in the QR payment dialog, whose view tag carries the
 * PromotionTypes to switch to. Tapping the current type does nothing. Otherwise the paid-amount
 * field and any member gift amount are cleared, and if no payment is in progress the dialog's
 * payment state is reset and the channel is checked. A channel check with a true first value shows
 * an error message. Otherwise the pay-type ID picks a start path: plain start, cash start with the
 * payment panel, the member dialog, or sale-order mode first.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.settlement.PromotionTypes;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import kotlin.Pair;

class PayTypeClickListener implements View.OnClickListener {
    final PayQrDialog dialog;

    PayTypeClickListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);

        // A view without a tag gives null here, and the field read below then throws.
        PromotionTypes promotionTypes = (PromotionTypes) v.getTag();

        if (promotionTypes.payTypeID == dialog.payType.payTypeID) {
            return;

        } else {
            // Clearing the amount and the member's gift amount happens before the in-progress
            // check, so a switch stopped below still empties both.
            dialog.paidEdit.setText("");
        }

        if (dialog.vipEntity != null) {
            dialog.vipEntity.nowUseGiftAmount = 0;
        }

        // While a payment is running, no reset, check or new payment follows.
        if (dialog.isPaymentInProgress()) {
            return;
        }

        dialog.resetPaymentState();

        TrackLogger.INSTANCE.trackViewOnClick(v, promotionTypes.paidString);
        // When the first value is true, the second is passed to getPayErrorMessage, the message is
        // shown, and no payment starts.
        Pair<Boolean, Integer> pair = PayHelper.INSTANCE.checkChannelEnabled(promotionTypes.payTypeID);
        if (pair.getFirst()) {
            ToastUtils.INSTANCE.showMessage(PayHelper.INSTANCE.getPayErrorMessage(pair.getSecond()));
        } else switch (promotionTypes.payTypeID) {
            // Only this type may follow its start with a simulated click on autoClickView, when
            // auto-click is enabled.
            case 10038:
                dialog.startPayment(promotionTypes.payTypeID,  true);
                if (dialog.isAutoClickEnabled()) {
                    ToastUtil.performClick(dialog.autoClickView);
                }
                break;
            // Needs a selected member; without one a hint toast is shown and no payment starts.
            case 10006:
                if (dialog.vipEntity != null) {
                    dialog.showMemberDialog(true);
                } else {
                    ToastUtil.showStringRes(R.string.pos_return_to_cash_register_home_select_members);
                }
                break;
            // Uses the cash start path, then shows the payment panel and hides the reset-input
            // view.
            case 10001:
                dialog.startCashPayment(promotionTypes.payTypeID, true);
                dialog.showPaymentPanel();

                ToastUtil.hideView(dialog.resetInputView);
                break;
            // These IDs, like the two cases below, turn on sale-order mode first when it is off,
            // then start the payment.
            case 10007:
            case 10009:
            case 10022:
                if (!dialog.isSaleOrder) {
                    dialog.enableSaleOrderMode();
                }

                dialog.startPayment(promotionTypes.payTypeID, true);
                break;
            case 10023:
                if (!dialog.isSaleOrder) {
                    dialog.enableSaleOrderMode();
                }
                dialog.startPayment(promotionTypes.payTypeID, true);
                break;
            case 10031:
                if (!dialog.isSaleOrder) {
                    dialog.enableSaleOrderMode();
                }
                dialog.startPayment(promotionTypes.payTypeID, true);
                break;
            default:
                dialog.startPayment(promotionTypes.payTypeID, true);
                break;
        }
    }
}
