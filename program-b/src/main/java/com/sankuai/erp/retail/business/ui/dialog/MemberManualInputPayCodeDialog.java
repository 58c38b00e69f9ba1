package com.sankuai.erp.retail.business.ui.dialog;

import android.os.Bundle;

import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

/**
 * Keeps the base keyboard dialog but replaces its confirmation step: the confirmed view model goes
 * straight to a strongly held MemberPayCodeListener, with no EventBus post and no PayCodeListener
 * callbacks.
 */
public class MemberManualInputPayCodeDialog extends ManualInputPayCodeDialog {

    public static MemberManualInputPayCodeDialog newInstance() {
        MemberManualInputPayCodeDialog fragment = new MemberManualInputPayCodeDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void notifyCodeConfirmed() {
        // With no listener set, confirming only dismisses; the payment is not cancelled either,
        // since the base class clears cancelOnDismiss first.
        if (payCodeListener != null) {
            payCodeListener.onPayCodeConfirmed(viewModel);
        }
    }

    /**
     * An overload, not an override, so the base setListener still accepts a PayCodeListener that
     * this class never calls.
     */
    public void setListener(MemberPayCodeListener payCodeListener) {
        this.payCodeListener = payCodeListener;
    }

    public MemberPayCodeListener payCodeListener;

    public interface MemberPayCodeListener {
        void onPayCodeConfirmed(PayItemViewModel viewModel);
    }

}
