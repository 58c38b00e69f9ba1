/*
 * Adapts the member SDK's cash payer to a NumberKeyboardDialog: show preloads the amount due,
 * converted from the inherited mPayMoney in cents to yuan, and opens the cash drawer. As the
 * cashier types, valueChange recomputes the change shown under the title, and confirm reports
 * success through the inherited callback. inject hands this class to MemberPayInjectFactory as the
 * cash payer.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.text.SpannableString;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.member.sdk.MemberCashPayer;
import com.sankuai.erp.member.sdk.MemberPayInjectFactory;
import com.sankuai.erp.member.sdk.callback.IMemberCashPayResultCallBack;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import java.math.BigDecimal;

public class MemberCashPayDialogProxy extends MemberCashPayer implements NumberKeyboardDialog.KeyboardCallback {

    private NumberKeyboardDialog mPayDialog;

    public static void inject() {
        MemberPayInjectFactory.injectCashPayClass(MemberCashPayDialogProxy.class);
    }

    public MemberCashPayDialogProxy(Activity activity, IMemberCashPayResultCallBack callBack) {
        super(activity, callBack);

        // Built once per payer and reused by every show call.
        mPayDialog = new NumberKeyboardDialog(activity, this);
        mPayDialog.setQuickPayEnabled(true);
    }

    @Override
    public void show() {
        final double payMoney = MoneyUtils.centsToYuan(mPayMoney);

        mPayDialog.setTitle(R.string.business_cash_pay);
        mPayDialog.setQuickAmount(payMoney);
        // Amount due is the quick amount, the minimum and the starting value, so an entry below it
        // triggers keyboardValueLowerMinimum.
        mPayDialog.setMinimum(payMoney);
        mPayDialog.setAmount(payMoney);
        setCashPayDialogSubTitle(payMoney);
        mPayDialog.show();

        RetailPrintHelper.openCashDrawer();
    }

    /**
     * payMoney is the entered amount in yuan, while mPayMoney stays the amount due in cents.
     */
    private void setCashPayDialogSubTitle(double payMoney) {
        final String dueCharges = AppUtils.getString(R.string.business_due_charges, new Object[0]);

        final String text = dueCharges + " ¥ " + MoneyUtils.formatCents(mPayMoney, true);
        // Change in cents: entered amount minus the amount due
        final long change = BigDecimal.valueOf(payMoney).multiply(BigDecimal.valueOf(100L)).subtract(BigDecimal.valueOf(mPayMoney)).longValue();

        SpannableString copywriting = new SpannableString(text);
        mPayDialog.setMessage(copywriting);
        // Cleared first so that a change line from an earlier, larger entry disappears when the
        // new entry leaves no change.
        mPayDialog.setSubMessage("");

        if (change > 0L) {
            final String returnChange = "找零 ¥" + MoneyUtils.formatCents(change, true);
            mPayDialog.setSubMessage(returnChange);
        }
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void valueChange(double value) {
        setCashPayDialogSubTitle(value);
    }

    @Override
    public void confirm(double value) {
        if (mCallBack != null) {
            // Reports the amount due and the pay type, not the amount typed by the cashier.
            mCallBack.payCashSuccess(mPayMoney, mPayType);
        }
    }

    @Override
    public void keyboardValueLowerMinimum(String message) {
        UiUtils.showToast(AppUtils.getString(R.string.business_there_is_still_some_short, new Object[]{message}));
    }

    @Override
    public void keyboardValueOverLimit() {

    }
}
