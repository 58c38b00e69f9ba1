/*
 * Full-screen dialog for editing a settlement, either as a discount or as a relief amount plus the
 * actual receivable. showSettlement fills the fields, picks which input layout is visible and
 * shows the dialog, and the watchers attached in initSettlementViews react to typing.
 * SettlementSaveClickListener validates the fields, reports through the SettlementCallback given
 * to setCallback, and dismisses. receivableAmount holds the total passed to showSettlement and is
 * the upper bound the save step checks against.
 */
package com.ixsalia.main;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.keybord.WindowKeyboard;
import com.ixsalia.util.AppUtils;
import com.ixsalia.util.DecimalInputFilter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;

public class SettlementAmountDialog extends BaseLayoutDialog {
    /**
     * Read from a boolean resource. When it is true, the discount is shown inverted, as 100 minus
     * the given value.
     */
    private boolean isDiscountConvertion;
    private View receivableLayout, discountLayout;
    /**
     * Package-visible so the watchers and the save listener can read these fields directly.
     */
    EditText reduce, etDiscount, receivableInput;
    /**
     * Set by showSettlement. It chooses which fields the save step validates and which callback
     * method it calls.
     */
    boolean isDiscountMode;
    private boolean allowNegative;

    double totalAmount, discountedAmount, receivableAmount;

    SettlementCallback mCallback;

    public SettlementAmountDialog(Context context, boolean allowNegative) {
        super(context, R.layout.pos_settlement_edit_actual_amount_dialog, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);
        this.allowNegative = allowNegative;

        initSettlementViews();
    }

    private void initSettlementViews() {
        isDiscountConvertion = mActivity.getResources().getBoolean(com.ixsalia.util.R.bool.is_DiscountConvertion);

        WindowKeyboard.create(getWindow());

        receivableLayout = findViewById(R.id.ll_receivable);
        discountLayout = findViewById(R.id.discount_l);

        reduce = findViewById(R.id.et_relief_amount);
        AppUtils.hideKeyboardOnFocus(getWindow(), reduce);

        etDiscount = findViewById(R.id.discount);
        AppUtils.hideKeyboardOnFocus(getWindow(), etDiscount);

        etDiscount.setFilters(InputFilterUtil.getInputFilters(99));

        //减免金额：沿用折扣输入的第一个过滤器，并限制小数位和是否允许负数
        InputFilter[] fitlers = {
                InputFilterUtil.getInputFilters(99)[0],
                new DecimalInputFilter(
                        true,
                        AppConfig.getInstance().isOnlineMode() ? 3 : 2,
                        allowNegative
                )
        };
        // The second DecimalInputFilter argument allows 3 decimal places when AppConfig is in
        // online mode and 2 otherwise. The third is the allowNegative flag from the constructor.
        reduce.setFilters(fitlers);

        etDiscount.addTextChangedListener(new DiscountInputWatcher(this));

        reduce.addTextChangedListener(new ReduceAmountWatcher(this));

        receivableInput = findViewById(R.id.et_receivable);

        receivableInput.addTextChangedListener(new ReduceAmountWatcher2(this));
        AppUtils.hideKeyboardOnFocus(getWindow(), receivableInput);

        findViewById(com.ixsalia.db.R.id.btn_cancel).setOnClickListener(new DismissClickListener4(this));

        findViewById(com.ixsalia.meituan.R.id.btn_save).setOnClickListener(new SettlementSaveClickListener(this));
    }

    public void showDiscountInput() {
        // Focus is cleared on the other field first, so only the shown input holds focus once the
        // layouts are swapped.
        reduce.clearFocus();
        ToastUtil.focusInput(etDiscount);

        discountLayout.setVisibility(View.VISIBLE);
        receivableLayout.setVisibility(View.GONE);
    }

    public void showReceivableInput() {
        etDiscount.clearFocus();
        ToastUtil.focusInput(receivableInput);

        receivableLayout.setVisibility(View.VISIBLE);
        discountLayout.setVisibility(View.GONE);
    }

    /**
     * @param isDiscountMode 是否为折扣模式
     * @param discount       折扣模式下显示的折扣
     * @param reduce         非折扣模式下显示的减免金额
     * @param receivable     显示的实收金额
     * @param total          实收与减免金额的上限
     */
    public void showSettlement(boolean isDiscountMode,
                               double discount,
                               double reduce,
                               double receivable,
                               double total) {
        this.isDiscountMode = isDiscountMode;
        // receivableAmount takes total, not the receivable argument. The save step caps both the
        // receivable and the reduce value at it.
        receivableAmount = total;

        // Both money inputs are limited with a length of 10 and the db version on every show.
        ToastUtil.setInputLimit(receivableInput, 10, RootApplication.dbVersion);
        ToastUtil.setInputLimit(this.reduce, 10, RootApplication.dbVersion);
        // The receivable text is set in both modes, so it is refreshed even when its layout is
        // hidden.
        receivableInput.setText(ToastUtil.formatMoney(receivable, true, false));

        if (isDiscountMode) {
            // With the inversion flag on, a discount of 85 shows as 15; with it off, it shows as
            // 85. The reduce field keeps its old text in this mode.
            etDiscount.setText(ToastUtil.formatDecimal(isDiscountConvertion ? 100.0 - discount : discount));
            showDiscountInput();
        } else {
            // In this mode the discount field keeps whatever text it had.
            this.reduce.setText(ToastUtil.formatMoney(reduce, true, false));
            showReceivableInput();
        }
        // show() comes last, so the dialog appears with its fields and layout already set.
        show();
    }

    public void setCallback(SettlementCallback callback) {
        mCallback = callback;
    }

    public interface SettlementCallback {
        /**
         * The save step calls this with the parsed discount before either confirm method.
         * Returning false keeps the dialog open.
         */
        boolean checkDiscount(double discount, EditText receivableAmountInput);

        /**
         * Receives the relief amount and the actual receivable entered in non-discount mode.
         */
        void onPaymentConfirmed(double reduce, double original);

        /**
         * Receives the discount after TaxCalculator.getDiscountComplement has been applied.
         */
        void onDiscountConfirmed(double discount);
    }
}
