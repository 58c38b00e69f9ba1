/*
 * Shows a numeric keypad dialog whose amount lives in a DialogViewModel bound to an inflated
 * layout. Callers may set the amount, limits, labels and quick amounts before or after creation:
 * each setter stores a field, and the refresh helpers push it to the views only once onCreate has
 * set binding. Keypad edits, hardware keys and quick-amount taps update the view model and report
 * through KeyboardCallback. Confirm checks the minimum before closing, and dismissal clears the
 * input.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.NumberKeyBoardBinding;
import com.sankuai.erp.retail.business.ui.widget.NumberKeyBoard;
import com.sankuai.erp.retail.business.viewmodel.DialogViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数字键盘 Dialog
 */
public class NumberKeyboardDialog extends KeyAwareDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        View.OnClickListener, NumberKeyBoard.Listener {
    /**
     * 数字键盘回调
     */
    public interface KeyboardCallback {
        /**
         * 确认
         */
        void confirm(double value);

        /**
         * 数字键盘已关闭
         */
        void dismiss();

        void keyboardValueOverLimit();

        void keyboardValueLowerMinimum(String amount);

        /**
         * 值改变
         *
         * @param value 新值
         */
        void valueChange(double value);
    }

    /**
     * 关闭回调
     */
    public interface CloseListener {
        /**
         * 通知数字键盘关闭
         */
        void onClose();
    }

    /**
     * Gates showQuickAmounts; setting it after the quick amount was applied has no effect until
     * the next refresh, so enable it first.
     */
    private boolean quickPayEnabled;

    private double quickAmount;

    /**
     * 初始金额
     */
    private double amount;

    /**
     * Integer.MIN_VALUE as default lets any entered amount pass the minimum check in onConfirm
     * unless setMinimum is called.
     */
    private double minimumValue = Integer.MIN_VALUE;
    private double maximumValue = 2.147483647E7;

    private NumberKeyBoardBinding binding;

    private DialogViewModel viewModel = new DialogViewModel();
    /**
     * Held weakly, so a listener the caller does not keep a strong reference to may be collected
     * and then silently skipped.
     */
    private WeakReference<CloseListener> closeListener;

    /**
     * Read only in onCreate, so setPendingOpen must be called before the dialog is first shown to
     * take effect.
     */
    private boolean pendingOpen;

    public NumberKeyboardDialog(Context ctx, KeyboardCallback callback) {
        super(ctx);
        this.callback = callback;
    }

    @Override
    public void setTitle(int resId) {
        viewModel.setHeadline(AppUtils.getString2(resId));
    }

    public void setMessage(String message) {
        viewModel.setHeadline(message);
    }

    public void setStyledMessage(String message) {
        viewModel.setTopText(new SpannableString(message));
    }

    public void setMessage(SpannableString spannableString) {
        viewModel.setTopText(spannableString);
    }

    public void setSubMessage(String message) {
        viewModel.setBottomText(new SpannableString(message));
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = new WeakReference<>(listener);
    }

    public void setLabels(String posLabel, String negLabel) {
        viewModel.setTexts(posLabel, negLabel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.business_dialog_number_keyboard, null, false);
        setContentView(binding.getRoot());
        binding.setViewModel(viewModel);
        // Pending-open mode forces quick pay on and hides the decimal point, overriding
        // setQuickPayEnabled.
        if (pendingOpen) {
            quickPayEnabled = true;
            binding.keyBoard.hideDecimalPoint();
        }
        // Applies values set before creation, when binding was still null and the refresh helpers
        // did nothing.
        refreshAmount();
        refreshQuickPay();
        refreshMaximum();

        bindListeners();
    }

    /**
     * Clears the keypad and shown text but leaves the amount field, so a later refreshAmount
     * restores the old amount.
     */
    public void reset() {
        if (binding != null) {
            binding.keyBoard.setValue(0);
            viewModel.setAmount("", 0L);
        }
    }

    private KeyboardCallback callback;

    private void bindListeners() {
        this.binding.closeIcon.setOnClickListener(this);
        this.binding.keyBoard.setNumberKeyBoardListener(this);
        this.setOnDismissListener(this);
        this.setOnCancelListener(this);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        refreshAmount();
    }

    public void setPendingOpen() {
        pendingOpen = true;
    }

    public void setQuickAmount(double n) {
        this.quickAmount = n;
        refreshQuickPay();
    }

    /**
     * Formats with two decimals (e.g. 12.5 becomes "12.50") before MoneyUtils.stripTrailingZeros
     * builds the display text; the raw double is stored alongside.
     */
    private void refreshAmount() {
        if (binding != null) {
            binding.keyBoard.setValue(amount);
            viewModel.setAmount(MoneyUtils.stripTrailingZeros(new DecimalFormat("0.00").format(amount)), amount);
        }
    }

    private void refreshQuickPay() {
        if (binding != null) {
            showQuickAmounts(quickAmount);
        }
    }

    public void setNegative(boolean negative) {
        viewModel.negative.set(negative);
    }

    /**
     * Not pushed to the keypad; the minimum is only enforced when confirming.
     */
    public void setMinimum(double min) {
        this.minimumValue = min;
    }

    public void setMaximum(double max) {
        this.maximumValue = max;
        refreshMaximum();
    }

    private void refreshMaximum() {
        if (binding != null) {
            binding.keyBoard.setMaxValue(maximumValue);
        }
    }

    public void setQuickPayEnabled(boolean enabled) {
        this.quickPayEnabled = enabled;
    }

    /**
     * Suggests round amounts above n, sorted ascending. With a fractional first decimal, n = 23.5
     * gives 24, 30, 50, 100. With a whole number, n = 23 gives 30, 50, 100. Any whole n that is a
     * multiple of 100, including 0, returns null, which hides the quick layout. The contains
     * checks only stop duplicates in the fractional branch, e.g. n = 9.5 yields 10 from both the
     * next unit and the next ten.
     */
    private List<Long> buildQuickAmounts(double n) {
        List<Long> amounts = new ArrayList<>();

        if ((long) (n * 10.0) % 10 > 0L) {
            //小数第一位不为0
            long n2 = (long) (n + 1);
            if (!amounts.contains((Long) n2)) {
                amounts.add(n2);
            }
            long n3 = (long) n / 10 + 1;
            if (!amounts.contains((Long) (n3 * 10))) {
                amounts.add((Long) (n3 * 10));
            }
            // The half-hundred step is offered only below 50; for n = 73.5 the list is 74, 80,
            // 100.
            if ((long) n % 100 < 50) {
                long n4 = (long) n / 100 * 100 + 50;
                if (!amounts.contains((Long) n4)) {
                    amounts.add((Long) n4);
                }
            }
            long n5 = (long) n / 100 + 1;
            if (!amounts.contains((Long) (n5 * 100))) {
                amounts.add((Long) (n5 * 100));
            }
        } else {
            long n4 = (long) n % 100;
            if (n4 == 0) {
                System.out.println("nothing");
                return null;
            }

            // The next ten is skipped when n already ends in 0; n = 120 gives 150 and 200.
            if ((long) n % 10 != 0) {
                long n6 = (long) n / 10 + 1;
                if (!amounts.contains((Long) (10 * n6))) {
                    amounts.add((Long) (10 * n6));
                }
            }

            if (n4 < 50) {
                long n7 = (long) n / 100 * 100 + 50;
                if (!amounts.contains((Long) n7)) {
                    amounts.add((Long) n7);
                }
            }

            long n8 = (long) n / 100 + 1;
            if (!amounts.contains((Long) (n8 * 100))) {
                amounts.add((Long) (n8 * 100));
            }
        }

        Collections.sort(amounts);

        return amounts;
    }

    @SuppressLint("SetTextI18n")
    private void showQuickAmounts(double n) {
        if (!quickPayEnabled) {
            return;
        }
        // Null and empty lists are both treated as "no suggestions".
        List<Long> list = buildQuickAmounts(n);
        if (ListUtils.isEmpty(list)) {
            binding.quickLayout.setVisibility(View.GONE);
        } else {
            binding.quickLayout.setVisibility(View.VISIBLE);
            // Reuses existing child views before inflating new ones, so listeners and the press
            // alpha are attached only once per child.
            for (int i = 0; i < list.size(); i++) {
                TextView quickPayItem;
                if (binding.quickLayout.getChildCount() > i) {
                    quickPayItem = (TextView) binding.quickLayout.getChildAt(i);
                    quickPayItem.setVisibility(View.VISIBLE);
                } else {
                    quickPayItem = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.business_item_quick_pay, binding.quickLayout, false);
                    ViewBindingAdapters.setPressAlpha(quickPayItem, 0.5f);
                    quickPayItem.setOnClickListener(this);
                    binding.quickLayout.addView(quickPayItem);
                }
                // The Long tag is what onClick reads back as the chosen amount.
                quickPayItem.setTag(R.id.quick_item_data, list.get(i));
                quickPayItem.setText(AppUtils.getString2(viewModel.negative.get()
                        ? R.string.business_price_tag_negative : R.string.business_price_tag)
                        + list.get(i));
            }
            // Surplus children from a longer earlier list are made INVISIBLE rather than GONE, so
            // they keep their space in the layout.
            if (list.size() < binding.quickLayout.getChildCount()) {
                for (int i = list.size(); i < binding.quickLayout.getChildCount(); i++) {
                    binding.quickLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The close icon notifies the close listener before dismissing; onDismiss then notifies
        // the callback.
        if (v == binding.closeIcon) {
            notifyCloseListener();
            dismiss();
        } else {
            // Only quick-amount items carry this tag, so other views are ignored.
            if (v.getTag(R.id.quick_item_data) != null) {
                long quickValue = (long) v.getTag(R.id.quick_item_data);
                if (this.viewModel != null) {
                    this.viewModel.highlightEnabled = false;
                }
                // setAmount also moves the keypad value, so later digits continue from the picked
                // amount.
                setAmount(quickValue);
                if (callback != null) {
                    callback.valueChange(this.viewModel.amount);
                }
            }
        }
    }

    /**
     * @see android.content.DialogInterface.OnCancelListener#onCancel(DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or outside-touch cancel reaches the close listener here, matching the close icon
        // path.
        notifyCloseListener();
    }

    private void notifyCloseListener() {
        if (closeListener != null) {
            CloseListener listener = closeListener.get();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void onEnterKeyUp() {
        super.onEnterKeyUp();
        onConfirm();
    }

    /**
     * Below the minimum the dialog stays open and reports the shortfall as a BigDecimal difference
     * to avoid double rounding, e.g. minimum 10 and amount 7.5 give "2.5". Without a callback it
     * just dismisses.
     */
    @Override
    public void onConfirm() {
        if (callback != null) {
            if (viewModel.amount < minimumValue) {
                String diff = MoneyUtils.stripTrailingZeros(
                        BigDecimal.valueOf(minimumValue).subtract(BigDecimal.valueOf(viewModel.amount)).toString());
                callback.keyboardValueLowerMinimum(diff);
            } else {
                callback.confirm(viewModel.amount);
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Called by the keypad widget on each edit; the keypad supplies the display text itself.
     */
    @Override
    public void onValueChanged(String valueText, double v) {
        viewModel.setAmount(valueText, v);
        this.viewModel.highlightEnabled = false;
        if (callback != null) {
            callback.valueChange(viewModel.amount);
        }
    }

    @Override
    public void onOverLimit() {
        if (callback != null) {
            callback.keyboardValueOverLimit();
        }
    }

    /**
     * @see DialogInterface.OnDismissListener#onDismiss(DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing here means the next show starts from empty input unless setAmount is called
        // again.
        viewModel.clearAmount();
        binding.keyBoard.clearInput();
        if (callback != null) {
            callback.dismiss();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The keypad widget gets first refusal on hardware keys; consumed keys end highlighting
        // like a tapped edit, and others fall through to KeyAwareDialog, which triggers
        // onEnterKeyUp for Enter.
        boolean ret = binding.keyBoard.handleKeyEvent(keyCode, event);
        if (ret) {
            this.viewModel.highlightEnabled = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        // highlightEnabled is set true on each show, and the first edit, consumed key or quick
        // pick turns it off.
        super.show();
        if (this.viewModel != null) {
            this.viewModel.highlightEnabled = true;
        }
    }
}
