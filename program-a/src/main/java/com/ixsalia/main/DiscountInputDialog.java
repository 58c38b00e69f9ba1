package com.ixsalia.main;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Asks for an order discount, either as an amount taken off the order or as a percentage. A
 * percentage is checked by the callback first; an amount must lie between 0 and the order amount.
 */
public class DiscountInputDialog extends BaseLayoutDialog {

    /**
     * Receives the confirmed discount.
     */
    public interface SettlementCallback {
        /**
         * False refuses the percentage; the callback then points at the field.
         */
        boolean checkDiscount(double discount, EditText reducedAmountView);

        /**
         * An amount off: the amount taken off and the amount left to pay.
         */
        void onPaymentConfirmed(double reducedAmount, double payAmount);

        /**
         * A percentage of the order amount to pay, e.g. 85.
         */
        void onDiscountConfirmed(double discount);
    }

    private final double baseAmount;
    private final SettlementCallback callback;
    private final boolean isDiscountConvertion;
    private final EditText reducedAmountEdit;
    private final EditText discountEdit;

    public DiscountInputDialog(Context context, double baseAmount, SettlementCallback callback) {
        super(context, R.layout.pos_discount_input_dialog);
        this.baseAmount = baseAmount;
        this.callback = callback;
        this.isDiscountConvertion = context.getResources().getBoolean(com.ixsalia.db.R.bool.is_DiscountConvertion);
        reducedAmountEdit = mView.findViewById(R.id.et_discount_reduce_amount);
        discountEdit = mView.findViewById(R.id.et_discount_rate);
        mView.findViewById(R.id.btn_discount_cancel).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
        mView.findViewById(R.id.btn_discount_confirm).setOnClickListener(this::onConfirm);
    }

    private void onConfirm(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String discountText = discountEdit.getText().toString().trim();
        if (discountText.length() > 0) {
            double input = ToastUtil.parseDouble(discountText);
            // With discount conversion the cashier types the part taken off, e.g. 15 for 85 %.
            double discount = isDiscountConvertion ? 100 - input : input;
            if (!callback.checkDiscount(discount, discountEdit)) {
                return;
            }
            callback.onDiscountConfirmed(discount);
            dismiss();
            return;
        }
        double reduced = ToastUtil.parseDouble(reducedAmountEdit.getText());
        if (reduced < 0 || reduced > baseAmount) {
            ToastUtil.refocus(reducedAmountEdit);
            ToastUtil.showStringRes(R.string.pos_pay_before_submit_check_toast5);
            return;
        }
        callback.onPaymentConfirmed(reduced, baseAmount - reduced);
        dismiss();
    }
}
