/*
 * Applies a payment type chosen in the QR payment dialog. It stores the type and refreshes the pay
 * state. If the channel check reports a problem, it shows an error; otherwise it relabels the
 * submit button and the paid text for the new type. The button's tag is also a marker that the
 * chosen online channel still needs binding.
 */
package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.main.settlement.PromotionTypes;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.toast.ToastUtils;

import kotlin.Pair;

class PayTypeSelectListener implements PromotionTypes.Callback {
    final PayQrDialog dialog;

    PayTypeSelectListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(PromotionTypes type) {
        dialog.payType = type;
        dialog.refreshPayState();
        final Pair<Boolean, Integer> checkChannelEnabledResult = PayHelper.INSTANCE.checkChannelEnabled(dialog.payType.payTypeID);
        // A true first value gives an error toast built from the code in the second value; the
        // button and the paid text then keep their earlier state.
        if (checkChannelEnabledResult.getFirst()) {
            ToastUtils.INSTANCE.showMessage(PayHelper.INSTANCE.getPayErrorMessage(checkChannelEnabledResult.getSecond()));
        } else {
            // The tag is cleared first so that a binding marker left by a previously selected type
            // does not survive the switch.
            dialog.submitButton.setTag(null);
            // For types 10009 and 10007 outside a sale order, the button reads as finishing
            // payment instead of showing the type's own label.
            if ((dialog.payType.payTypeID == 10009 || dialog.payType.payTypeID == 10007) && !dialog.isSaleOrder) {
                dialog.submitButton.setText(R.string.pos_main_pay_finish);
            } else {
                dialog.submitButton.setText(type.submitButtonStringID);
            }

            // These checks run after the label is set so that a pending binding overrides it. For
            // example, type 10007 needing binding ends with the bind text and the tag onlinePay.
            if (dialog.payType.payTypeID == 10009 && RootApplication.getIxsaliaPreferenceManager().needBindPayType10009()) {
                dialog.submitButton.setText(dialog.getContext().getString(R.string.takeaway_goto_bind));
                dialog.submitButton.setTag("onlinePay");
            }
            if (dialog.payType.payTypeID == 10007 && RootApplication.getIxsaliaPreferenceManager().needBindPayType10007()) {
                dialog.submitButton.setText(dialog.getContext().getString(R.string.takeaway_goto_bind));
                dialog.submitButton.setTag("onlinePay");
            }

            dialog.tvPaid.setText(type.paidString);
        }
    }
}
