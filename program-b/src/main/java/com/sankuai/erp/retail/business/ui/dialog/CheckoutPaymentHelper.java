/*
 * Drives a single cash-payment number-keyboard dialog for a checkout and reports the outcome
 * through a PaymentCallback. show stores the callback and passes the items, each run through
 * copy(), to showKeyboard. showKeyboard totals them in cents, opens a NumberKeyboardDialog with
 * that total as default, quick and minimum amount, and reports an initial onPaid. Each keyboard
 * value change recomputes the change in cents, refreshes the sub-message and reports onPaid again.
 * confirm writes the rounded amount into the items, calls onPaidWithItems and clears the callback,
 * so a later close no longer reaches onCancel. One shared instance from getInstance holds the
 * callback and current dialog, so a new show replaces an earlier callback.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.utils.ViewModelListUtil;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public final class CheckoutPaymentHelper
{

    /**
     * Passed to each PatchProxy check in this class's methods; the nested and anonymous classes
     * declare their own.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds the one shared instance that getInstance returns; assigned in the static block below.
     */
    private static LazySingleton<CheckoutPaymentHelper> sSingleton;
    /**
     * Dialog currently open; set by createDialog and reset to null by the keyboard's dismiss
     * callback, after which onValueChanged stops updating the sub-message.
     */
    private NumberKeyboardDialog keyboardDialog;
    /**
     * Receiver for the current show; replaced on each show and set to null after confirm, after
     * which every later notification, onCancel included, is skipped.
     */
    private PaymentCallback callback;
    /**
     * Supplies the leading text of the styled message built in buildDescription.
     */
    private TitleProvider titleProvider;
    /**
     * Created once in the constructor and attached to every dialog by createDialog; its onClose
     * forwards to cancelCallback.
     */
    private NumberKeyboardDialog.CloseListener dialogListener;

    static {
        // Each method first asks PatchProxy whether to handle the call; if so, accessDispatch runs
        // instead of the code in the other branch.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "2e99542b9bc01636c18f90767e3b3ded", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "2e99542b9bc01636c18f90767e3b3ded", new Class[0], Void.TYPE);
        }
        else {
            sSingleton = new LazySingleton<CheckoutPaymentHelper>() {

                public static ChangeQuickRedirect quickRedirect;

                @Override
                public CheckoutPaymentHelper create() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9fe860ade6c7c47bcc37bfc4534f52d0", 4611686018427387904L, new Class[0], CheckoutPaymentHelper.class)) {
                        return (CheckoutPaymentHelper) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9fe860ade6c7c47bcc37bfc4534f52d0", new Class[0], CheckoutPaymentHelper.class);
                    }
                    return new CheckoutPaymentHelper();
                }
            };
        }
    }

    /**
     * Wires the title provider and a close listener pointing back at this instance; every dialog
     * this helper opens reuses both.
     */
    public CheckoutPaymentHelper() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1a3cc10b02eaa3c2a05d0eaa1cc51d15", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1a3cc10b02eaa3c2a05d0eaa1cc51d15", new Class[0], Void.TYPE);
            return;
        }
        this.titleProvider = new DueChargesTitle();
        this.dialogListener = new PaymentDialogListener(this);
    }

    /**
     * Reached on dialog close through PaymentDialogListener; calls onCancel only while a callback
     * is set, so it does nothing before any show or after confirm has cleared it.
     */
    public final void cancelCallback() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2755ceaaee16c7155eeeaa6b16ea1447", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2755ceaaee16c7155eeeaa6b16ea1447", new Class[0], Void.TYPE);
        }
        else if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    /**
     * All callers get the same object, and so share one callback and one dialog slot.
     */
    public static CheckoutPaymentHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f95279b217128f8fd79cd15291e083e1", 4611686018427387904L, new Class[0], CheckoutPaymentHelper.class)) {
            return (CheckoutPaymentHelper) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f95279b217128f8fd79cd15291e083e1", new Class[0], CheckoutPaymentHelper.class);
        }
        return sSingleton.get();
    }

    /**
     * Does nothing, not even storing the callback, when CollectionUtils.isAnyEmpty reports the
     * list empty; otherwise the new callback replaces any previous one before the dialog opens.
     */
    public void show(Context context, List<PayItemViewModel> itemViewModels, PaymentCallback paymentCallback) {
        if (PatchProxy.isSupport(new Object[]{context, itemViewModels, paymentCallback}, this, quickRedirect, false, "b59634b4085c0f9c32888b0c288e731e", 4611686018427387904L, new Class[]{Context.class, List.class, PaymentCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, itemViewModels, paymentCallback}, this, quickRedirect, false, "b59634b4085c0f9c32888b0c288e731e", new Class[]{Context.class, List.class, PaymentCallback.class}, Void.TYPE);
        }
        else if (CollectionUtils.isAnyEmpty(itemViewModels)) {
        }
        else {
            this.callback = paymentCallback;
            // Each item goes through ViewModelNameFunction, which returns item.copy(); the dialog,
            // its confirm step and buildDescription's sort all work on this mapped list.
            showKeyboard(context, CollectionUtils.map(itemViewModels, ViewModelNameFunction.INSTANCE));
        }
    }

    private void showKeyboard(Context context, List<PayItemViewModel> vms) {
        if (PatchProxy.isSupport(new Object[]{context, vms}, this, quickRedirect, false, "fc7cde0e4dccf69030ff4bdd92bfeaad", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, vms}, this, quickRedirect, false, "fc7cde0e4dccf69030ff4bdd92bfeaad", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        // Example: items summing to 1250 cents give dueYuans 12.5, and calcChangeAmount then gives
        // 12.5 × 100 − 1250 = 0, so formatChange returns an empty sub-message at first.
        long dueCents = getTotal(vms);
        double dueYuans = MoneyUtils.centsToYuan(dueCents);
        long changeAmount = calcChangeAmount(vms, dueYuans);
        // createDialog already stores the dialog in keyboardDialog; this assignment sets the same
        // object again.
        this.keyboardDialog = createDialog(context, vms);
        this.keyboardDialog.setQuickPayEnabled(true);
        this.keyboardDialog.setMessage("现金支付");
        this.keyboardDialog.setQuickAmount(dueYuans);
        // The due total serves as quick amount, minimum and starting value alike.
        this.keyboardDialog.setMinimum(dueYuans);
        this.keyboardDialog.setAmount(dueYuans);
        // With more than one item buildDescription sorts vms in place, so the list later handed to
        // onPaidWithItems is in pay-type order.
        this.keyboardDialog.setStyledMessage(buildDescription(vms));
        this.keyboardDialog.setSubMessage(formatChange(changeAmount));
        this.keyboardDialog.show();
        // Reports the due total and starting change as soon as the dialog is up, before any
        // keyboard input.
        if (this.callback != null) {
            this.callback.onPaid(dueCents, changeAmount);
        }
    }

    /**
     * The keyboard callback closes over items, so value changes and confirm work on the same list
     * that showKeyboard later sorts.
     */
    private NumberKeyboardDialog createDialog(final Context context, final List<PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{context, items}, this, quickRedirect, false, "567f52b35de480d1e76e91a14938293a", 4611686018427387904L, new Class[]{Context.class, List.class}, NumberKeyboardDialog.class)) {
            return (NumberKeyboardDialog) PatchProxy.accessDispatch(new Object[]{context, items}, this, quickRedirect, false, "567f52b35de480d1e76e91a14938293a", new Class[]{Context.class, List.class}, NumberKeyboardDialog.class);
        }
        this.keyboardDialog = new NumberKeyboardDialog(context, new NumberKeyboardDialog.KeyboardCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void valueChange(double inputAmount) {
                if (PatchProxy.isSupport(new Object[]{new Double(inputAmount)}, this, quickRedirect, false, "db4cfe708afbbebc7f0b728a19b1e9ef", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(inputAmount)}, this, quickRedirect, false, "db4cfe708afbbebc7f0b728a19b1e9ef", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    // Every keyboard edit is forwarded with the entered amount in yuan, unrounded.
                    CheckoutPaymentHelper.this.onValueChanged(items, inputAmount);
                }
            }

            // Entries over the keyboard's limit get no reaction here.
            @Override
            public void keyboardValueOverLimit() {
            }

            @Override
            public void confirm(double amount) {
                if (PatchProxy.isSupport(new Object[]{new Double(amount)}, this, quickRedirect, false, "96e959a2b9ef7c1fd6b52fc917975b22", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(amount)}, this, quickRedirect, false, "96e959a2b9ef7c1fd6b52fc917975b22", new Class[]{Double.TYPE}, Void.TYPE);
                    return;
                }
                // The entered amount is rounded to cents and written into the items under the same
                // type key that getTotal sums, before the callback sees them.
                ViewModelListUtil.setValueByType(items, 1, MoneyUtils.roundToCents(amount));
                if (CheckoutPaymentHelper.this.callback != null) {
                    CheckoutPaymentHelper.this.callback.onPaidWithItems(items, MoneyUtils.roundToCents(amount));
                    // Clearing the callback makes the close listener's later cancelCallback a
                    // no-op, so a confirmed payment is never also reported as cancelled, and later
                    // value changes stop notifying.
                    CheckoutPaymentHelper.this.callback = null;
                }
            }

            @Override
            public void keyboardValueLowerMinimum(String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "7c30b3d503f1665dc44280dd4963cd7d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "7c30b3d503f1665dc44280dd4963cd7d", new Class[]{String.class}, Void.TYPE);
                } else {
                    // Shows a toast built from a string resource formatted with the text the
                    // dialog passes in.
                    UiUtils.showToast(AppUtils.getString2(R.string.business_there_is_still_some_short, new Object[]{s}));
                }
            }

            @Override
            public void dismiss() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "12228a11412dbe3ebcd18e25e9cadf62", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "12228a11412dbe3ebcd18e25e9cadf62", new Class[0], Void.TYPE);
                } else {
                    // Dropping the reference lets onValueChanged skip sub-message updates once the
                    // dialog is gone.
                    CheckoutPaymentHelper.this.keyboardDialog = null;
                }
            }
        });
        // Close events go to PaymentDialogListener, which calls cancelCallback.
        this.keyboardDialog.setCloseListener(this.dialogListener);
        return this.keyboardDialog;
    }

    /**
     * Converts the entered yuan to cents with BigDecimal and subtracts the due cents; longValue
     * drops any fraction toward zero. Example: 20.0 against 1250 gives 2000 − 1250 = 750; 12.345
     * gives 1234.5 − 1250 = −15.5, returned as −15. A negative result means the entry is short of
     * the total.
     */
    private long calcChangeAmount(List<PayItemViewModel> vms, double inputValue) {
        if (PatchProxy.isSupport(new Object[]{vms, new Double(inputValue)}, this, quickRedirect, false, "9920ac6c836bec4a830fec5dcfc019d4", 4611686018427387904L, new Class[]{List.class, Double.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{vms, new Double(inputValue)}, this, quickRedirect, false, "9920ac6c836bec4a830fec5dcfc019d4", new Class[]{List.class, Double.TYPE}, Long.TYPE)).longValue();
        }
        return BigDecimal.valueOf(inputValue).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(getTotal(vms))).longValue();
    }

    /**
     * Negative change is still passed to onPaid as is; only the sub-message hides it, through
     * formatChange.
     */
    private void onValueChanged(List<PayItemViewModel> vms, double inputValue) {
        if (PatchProxy.isSupport(new Object[]{vms, new Double(inputValue)}, this, quickRedirect, false, "1e79f39c881fcdfdcbc58930ff2c08cb", 4611686018427387904L, new Class[]{List.class, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vms, new Double(inputValue)}, this, quickRedirect, false, "1e79f39c881fcdfdcbc58930ff2c08cb", new Class[]{List.class, Double.TYPE}, Void.TYPE);
            return;
        }
        long changeAmount = calcChangeAmount(vms, inputValue);
        if (this.keyboardDialog != null) {
            this.keyboardDialog.setSubMessage(formatChange(changeAmount));
        }
        if (this.callback != null) {
            this.callback.onPaid(getTotal(vms), changeAmount);
        }
    }

    /**
     * Zero or negative change gives an empty string, so an exact or short entry shows no change
     * text; 750 gives the label followed by formatCents(750, true).
     */
    private String formatChange(long changeInCents) {
        if (PatchProxy.isSupport(new Object[]{new Long(changeInCents)}, this, quickRedirect, false, "3177f1a3369d4b6131c438d1a9289b92", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(changeInCents)}, this, quickRedirect, false, "3177f1a3369d4b6131c438d1a9289b92", new Class[]{Long.TYPE}, String.class);
        }
        if (changeInCents > 0) {
            return "找零 ¥" + MoneyUtils.formatCents(changeInCents, true);
        }
        return "";
    }

    /**
     * Starts from the title provider's text. With zero or one item it appends the summed total;
     * with several it lists each item's pay label and getAmount value.
     */
    private String buildDescription(List<PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "2351f3785eec75c56ce803ce8ac5e46e", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "2351f3785eec75c56ce803ce8ac5e46e", new Class[]{List.class}, String.class);
        }
        StringBuilder sb = new StringBuilder(this.titleProvider.getTitle());
        // Example for one item of 1250 cents: title, then " ¥ " with spaces on both sides, then
        // formatCents(1250, true); the multi-item branch puts no space after the currency sign.
        if (items.size() <= 1) {
            long total = getTotal(items);
            sb.append(" ¥ ");
            sb.append(MoneyUtils.formatCents(total, true));
        } else {
            sb.append(":");
            // Sorts the caller's list in place, so the new order holds wherever this list is used
            // afterwards.
            Collections.sort(items, ViewModelComparator2.INSTANCE);
            for (int i = 0; i < items.size(); i++) {
                String payLabel = PayTypeHelper.getPayLabel(items.get(i));
                long payment = items.get(i).getAmount();
                sb.append(" ");
                sb.append(payLabel);
                sb.append(" ¥");
                sb.append(MoneyUtils.formatCents(payment, true));
            }
        }
        return sb.toString();
    }

    /**
     * Orders two items by where their types fall in PayTypeHelper.sortedPayTypeIds; public and
     * static so ViewModelComparator2 can call it.
     */
    public static final int compareViewModels(PayItemViewModel item1, PayItemViewModel item2) {
        if (PatchProxy.isSupport(new Object[]{item1, item2}, null, quickRedirect, true, "8ee8b77da9a78f4d45adf641dd4bacbd", 4611686018427387904L, new Class[]{PayItemViewModel.class, PayItemViewModel.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{item1, item2}, null, quickRedirect, true, "8ee8b77da9a78f4d45adf641dd4bacbd", new Class[]{PayItemViewModel.class, PayItemViewModel.class}, Integer.TYPE)).intValue();
        }
        return PayTypeHelper.comparePayTypeOrderIn(item1.getType(), item2.getType(), PayTypeHelper.sortedPayTypeIds);
    }

    /**
     * Sums, in cents, the item values stored under type key 1; confirm writes into that same key.
     */
    private long getTotal(List<PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "207d64c40018d2910826473cf0287f92", 4611686018427387904L, new Class[]{List.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "207d64c40018d2910826473cf0287f92", new Class[]{List.class}, Long.TYPE)).longValue();
        }
        return ViewModelListUtil.sumValuesByType(items, 1);
    }

    /**
     * Default title provider; reads its text from a string resource on each getTitle call.
     */
    private class DueChargesTitle implements TitleProvider {

        public static ChangeQuickRedirect quickRedirect;

        public DueChargesTitle() {
            if (PatchProxy.isSupport(new Object[]{CheckoutPaymentHelper.this}, this, quickRedirect, false, "67ea409d5d87c2ccdad0db26783a8cee", 6917529027641081856L, new Class[]{CheckoutPaymentHelper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CheckoutPaymentHelper.this}, this, quickRedirect, false, "67ea409d5d87c2ccdad0db26783a8cee", new Class[]{CheckoutPaymentHelper.class}, Void.TYPE);
            }
        }

        @Override
        public String getTitle() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cd0b8c61f301edf5893b89f88c3643d9", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cd0b8c61f301edf5893b89f88c3643d9", new Class[0], String.class);
            }
            return AppUtils.getString2(R.string.business_due_charges, new Object[0]);
        }
    }

    /**
     * Source of the leading text in buildDescription.
     */
    private interface TitleProvider
    {

        String getTitle();
    }

    /**
     * onPaid can fire many times per dialog, on open and on each value change, and its change can
     * be negative; onPaidWithItems fires at most once, on confirm; onCancel fires on close only if
     * confirm has not come first.
     */
    public interface PaymentCallback
    {

        void onCancel();

        void onPaid(long totalAmount, long changeAmount);

        void onPaidWithItems(List<PayItemViewModel> items, long amount);
    }
}
