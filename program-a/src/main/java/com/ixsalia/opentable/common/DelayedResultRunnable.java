/*
 * Runs on the main thread two seconds after notifyResultDelayed is called. It reports the outcome
 * to the dialog's callback, hides the spinner, and then either dismisses the dialog or shows a
 * timeout toast.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.R;
import com.ixsalia.util.toast.ToastUtils;

class DelayedResultRunnable implements Runnable {
    final ResendDialog resendDialog;
    final boolean success;

    DelayedResultRunnable(final ResendDialog resendDialog, final boolean success) {
        this.resendDialog = resendDialog;
        this.success = success;
    }

    @Override
    public void run() {
        if (resendDialog.callback != null){
            try {
                resendDialog.callback.onComplete(success);
            } catch (MyException e) {
                e.printStackTrace();
            }
        }
        // Runs even if the callback throws, because MyException is caught above; hideProgress also
        // cancels the timeout timer.
        resendDialog.hideProgress();
        if(success){
            resendDialog.dismiss();
        }else{
            // On failure the dialog stays open, so the user can try again.
            String string = resendDialog.context.getString(R.string.query_timeout_try_again);
            ToastUtils.INSTANCE.showToast(resendDialog.context, string);
        }
    }
}
