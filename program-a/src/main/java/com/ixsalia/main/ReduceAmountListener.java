/*
 * Applies amounts confirmed in the discount input dialog to the shared fields of PayQrDialog and
 * refreshes its display. Both paths derive the payable amount, the reduction and a percentage
 * discount from baseAmount, rescale the service charge and may add a rounding adjustment. They
 * then apply small-change handling and update the total text, the reduction summary and the
 * receivable. Rounding is applied before small change, and the text is set from the final amount.
 */
package com.ixsalia.main;

import android.widget.EditText;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.StringUtils;

class ReduceAmountListener implements DiscountInputDialog.SettlementCallback {
    private final PayQrDialog payQrDialog;

    ReduceAmountListener(PayQrDialog payQrDialog){
        this.payQrDialog = payQrDialog;
    }

    @Override
    public boolean checkDiscount(double discount, EditText reducedAmountView) {
        return payQrDialog.validateDiscount(discount, reducedAmountView);
    }

    @Override
    public void onPaymentConfirmed(double reducedAmount, double payAmount) {
        // The stored pre-discount total is replaced only by a different payAmount between 0 and
        // baseAmount. An out-of-range payAmount leaves it unchanged but still becomes
        // discountedAmount below.
        if (payQrDialog.oldSumAmountContainTaxOfAddPriceAndProductPromotion != payAmount
                && payAmount >= 0 && payAmount <= payQrDialog.baseAmount) {
            payQrDialog.oldSumAmountContainTaxOfAddPriceAndProductPromotion = payAmount;
        }
        payQrDialog.orderReduceAmount = reducedAmount;
        // Converts the reduction into a percentage of baseAmount. For example, baseAmount 200 and
        // reducedAmount 30 give (1 - 0.15) * 100 = 85. A zero baseAmount gives an infinite or NaN
        // result.
        payQrDialog.discount = (1 - reducedAmount / payQrDialog.baseAmount) * 100;
        // Scales the order's own service charge, so each confirmation scales it only once.
        payQrDialog.amountServiceCharge = payQrDialog.discount * payQrDialog.settlementEntity.getAmountServiceCharge() / 100;
        payQrDialog.discountedAmount = payAmount;
        // Rounding runs only when it is enabled and shouldSkipRounding is false. The adjustment is
        // kept in amountRounding and added to the amount.
        if (payQrDialog.roundingEnabled) {
            if (!payQrDialog.shouldSkipRounding()) {
                payQrDialog.amountRounding = AppUtil.getRoundingAdjustment(payQrDialog.discountedAmount);
                payQrDialog.discountedAmount += payQrDialog.amountRounding;
            }
        }
        payQrDialog.discountedAmount = payQrDialog.applySmallChange(payQrDialog.discountedAmount);
        payQrDialog.totalTextView.setText(ToastUtil.formatMoney(payQrDialog.discountedAmount, true, false));
        final String reducedAmountText = ToastUtil.formatAmount(payQrDialog.promotionAmount + payQrDialog.orderReduceAmount);
        // The sum is parsed back from its formatted text, so a total that formats to zero counts
        // as no reduction and shows only the promotion row.
        if (StringUtils.parseDouble(reducedAmountText) > 0) {
            payQrDialog.showReduceDetail(payQrDialog.promotionName, ToastUtil.formatAmount(payQrDialog.promotionAmount), payQrDialog.getContext().getString(R.string.pos_reduction_receivable), ToastUtil.formatAmount(payQrDialog.orderReduceAmount));
            payQrDialog.summaryView.setLabel(payQrDialog.promotionName + " " + payQrDialog.getContext().getString(R.string.pos_reduction_receivable));
        } else {
            payQrDialog.showPromotionDetail(payQrDialog.promotionName, ToastUtil.formatAmount(payQrDialog.promotionAmount));
            payQrDialog.summaryView.setLabel(payQrDialog.promotionName);
        }
        payQrDialog.summaryView.setValue(reducedAmountText);
        payQrDialog.setDiscount(payQrDialog.discount);
        payQrDialog.updateReceivable(payQrDialog.discountedAmount);
    }

    @Override
    public void onDiscountConfirmed(double discount) {
        payQrDialog.discount = discount;
        // Works in the opposite direction from onPaymentConfirmed: the percentage fixes the
        // amounts. For example, discount 85 on baseAmount 200 gives a discountedAmount of 170
        // before rounding and an orderReduceAmount of 30.
        payQrDialog.discountedAmount = payQrDialog.baseAmount * discount / 100;
        if (payQrDialog.roundingEnabled) {
            if (!payQrDialog.shouldSkipRounding()) {
                payQrDialog.amountRounding = AppUtil.getRoundingAdjustment(payQrDialog.discountedAmount);
                payQrDialog.discountedAmount += payQrDialog.amountRounding;
            }
        }
        payQrDialog.discountedAmount = payQrDialog.applySmallChange(payQrDialog.discountedAmount);
        payQrDialog.orderReduceAmount = (100 - discount) * payQrDialog.baseAmount / 100;
        // Scales the service charge the same way, so 85 percent of a charge of 10 is 8.5.
        payQrDialog.amountServiceCharge = discount * payQrDialog.settlementEntity.getAmountServiceCharge() / 100;
        // Uses the unrounded value, 200 - 30 = 170 in the example, not the rounded
        // discountedAmount.
        payQrDialog.oldSumAmountContainTaxOfAddPriceAndProductPromotion = payQrDialog.baseAmount - payQrDialog.orderReduceAmount;
        payQrDialog.totalTextView.setText(ToastUtil.formatMoney(payQrDialog.discountedAmount, true, false));
        final String reducedAmountText = ToastUtil.formatAmount(payQrDialog.promotionAmount + payQrDialog.orderReduceAmount);
        if (StringUtils.parseDouble(reducedAmountText) > 0) {
            payQrDialog.showReduceDetail(payQrDialog.promotionName, ToastUtil.formatAmount(payQrDialog.promotionAmount), payQrDialog.getContext().getString(R.string.pos_discount_receivable), ToastUtil.formatAmount(payQrDialog.orderReduceAmount));
            payQrDialog.summaryView.setLabel(payQrDialog.promotionName + " " + payQrDialog.getContext().getString(R.string.pos_discount_receivable));
        } else {
            payQrDialog.showPromotionDetail(payQrDialog.promotionName, ToastUtil.formatAmount(payQrDialog.promotionAmount));
            payQrDialog.summaryView.setLabel(payQrDialog.promotionName);
        }
        payQrDialog.summaryView.setValue(reducedAmountText);
        payQrDialog.setDiscount(payQrDialog.discount);
        payQrDialog.updateReceivable(payQrDialog.discountedAmount);
    }
}
