package com.ixsalia.takeaway;

import com.ixsalia.report.ui.PasswordVerificationDialog;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Shows the reject confirmation only after the password passes.
 */
class RejectPasswordCallback implements PasswordVerificationDialog.VerificationCallback {

    final RejectClickListener rejectListener;
    final Runnable onVerified;

    RejectPasswordCallback(RejectClickListener rejectListener, Runnable onVerified) {
        this.rejectListener = rejectListener;
        this.onVerified = onVerified;
    }

    @Override
    public void onPasswordError() {
        // A wrong password only shows a toast, and nothing else is done.
        ToastUtils.INSTANCE.showMessageRes(rejectListener.owner.context, R.string.password_error);
    }

    @Override
    public void onSuccess() {
        onVerified.run();
    }

    @Override
    public void onCancel() {

    }
}
