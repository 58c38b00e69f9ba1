/*
 * Collects a payment code typed on an on-screen number keyboard, mirrors it into the shared
 * PayItemViewModel and a display model, and shows it grouped in blocks of four. On confirm, a code
 * of at least 18 characters is posted on the EventBus and passed to a weakly held PayCodeListener;
 * the keyboard's clear button instead confirms an empty code. Any dismissal that did not go
 * through a confirm path cancels the pending member payment in onDismiss. setViewModel must be
 * called before the view is created, or the hint is not shown and all key input is ignored.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.PayCodeKeyboardBinding;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.ui.widget.NumberKeyBoard;
import com.sankuai.erp.retail.business.viewmodel.ObservableFormModel;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.lang.ref.WeakReference;

public class ManualInputPayCodeDialog extends BaseDialogFragment implements NumberKeyBoard.Listener {

    public static ManualInputPayCodeDialog newInstance() {
        ManualInputPayCodeDialog fragment = new ManualInputPayCodeDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Null until onCreateView inflates the layout; onValueChanged writes to it without a null
     * check.
     */
    private PayCodeKeyboardBinding binding;
    /**
     * Created fresh in onViewCreated and bound to the layout, so it carries the hint and the raw
     * typed text to the view.
     */
    private ObservableFormModel payViewModel;

    /**
     * Shared with the caller, who reads the entered code from it; when null, every keyboard and
     * confirm handler returns early.
     */
    protected PayItemViewModel viewModel;
    /**
     * Held weakly, so if the caller keeps no other reference the listener can be collected and
     * callbacks are then silently skipped.
     */
    private WeakReference<PayCodeListener> listener;
    // Cancels the pending payment when the dialog is dismissed without a confirmed code
    private boolean cancelOnDismiss = true;

    /**
     * Every callback is an empty default, so callers override only the ones they need.
     */
    abstract static class PayCodeListener {
        public void onEmptyConfirm() {

        }

        public void onConfirm(String code) {

        }

        public void onCancel() {

        }
    }

    /**
     * Stores the raw digits in both models and shows a spaced copy only in valueText, so the
     * stored code never contains the spaces.
     */
    @Override
    public void onValueChanged(String content, double accuracy) {
        if (viewModel == null) {
            return;
        }
        viewModel.setPayCode(content);
        payViewModel.setText(content);

        // Insert a space after every four characters within the first 16 characters
        String formattedValue;
        // For an 18-character code, the first 16 become "1234 5678 9012 3456" and the last two are
        // appended unspaced, giving "1234 5678 9012 345678"; the lookahead keeps a space off the
        // end of each group.
        if (content.length() > 16) {
            String line1 = content.substring(0, 16);
            line1 = line1.replaceAll(".{4}(?!$)", "$0 ");
            String line2 = content.substring(16);
            formattedValue = line1 + line2;
        } else {
            formattedValue = content.replaceAll(".{4}(?!$)", "$0 ");
        }

        binding.valueText.setText(formattedValue);
    }

    @Override
    public void onOverLimit() {

    }

    @Override
    public void onConfirm() {
        if (viewModel == null) {
            return;
        }
        // A code shorter than 18 characters, or an empty one, shows an error toast and keeps the
        // dialog open.
        if (TextUtils.isEmpty(viewModel.getPayCode())
                || viewModel.getPayCode().length() < 18) {
            UiUtils.showFormattedToast(R.string.business_manual_input_code_error, new Object[0]);
            return;
        }

        // Cleared before dismiss so that onDismiss does not cancel the payment that was just
        // confirmed.
        cancelOnDismiss = false;
        notifyCodeConfirmed();

        dismiss();
    }

    /**
     * Posts the view model on the EventBus first, then tells the listener; callers check viewModel
     * for null before calling.
     */
    public void notifyCodeConfirmed() {
        EventBus.post("event_key_manual_input_code_ok_action", viewModel);

        if (listener != null) {
            PayCodeListener l = listener.get();
            if (l != null) {
                if (TextUtils.isEmpty(viewModel.getPayCode())) {
                    l.onEmptyConfirm();
                } else {
                    l.onConfirm(viewModel.getPayCode());
                }
            }
        }
    }

    public ManualInputPayCodeDialog() {

    }

    public void setListener(PayCodeListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Must run before the layout is inflated into the dialog, because Android rejects window
        // features requested after content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, R.layout.business_manual_input_pay_code_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payViewModel = new ObservableFormModel();

        if (binding != null) {
            binding.setViewModel(payViewModel);
            binding.closeButton.setOnClickListener(this::onCancelClick);
            binding.numberKeyBoard.setNumberKeyBoardListener(this);
            // The keyboard's clear key is routed to onConfirmClick, which confirms with an empty
            // code.
            binding.numberKeyBoard.setClearOnClickListener(this::onConfirmClick);
        }

        if (viewModel != null) {
            // Copies the hint only once, at view creation; a view model set later leaves the hint
            // empty.
            payViewModel.setHint(viewModel.getHint());
        }

    }

    /**
     * Leaves cancelOnDismiss true, so the dismiss below also cancels the pending payment after
     * onCancel is sent.
     */
    public final void onCancelClick(View v) {
        if (listener != null) {
            PayCodeListener l = listener.get();
            if (l != null) {
                l.onCancel();
            }
        }

        dismiss();
    }

    public final void onConfirmClick(View v) {
        if (viewModel == null) {
            return;
        }
        // Empties the code so notifyCodeConfirmed takes the onEmptyConfirm branch.
        viewModel.setPayCode("");

        cancelOnDismiss = false;
        notifyCodeConfirmed();
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Routes back-key and outside-touch cancels of the Dialog itself to the listener.
        dialog.setOnCancelListener(this::onDialogCancel);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onDialogCancel(dialog);
    }

    public final void onDialogCancel(DialogInterface dialog) {
        if (listener != null) {
            PayCodeListener l = listener.get();
            if (l != null) {
                l.onCancel();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the close button and back key, unless a confirm path
        // cleared the flag first.
        if (cancelOnDismiss) {
            MemberServiceLoader.loadService().cancelPay(null);
        }
    }

    public void setViewModel(PayItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
