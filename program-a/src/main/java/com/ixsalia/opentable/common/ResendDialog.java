/*
 * Dialog for resending or settling a paired order held as a PairRecord. Its three buttons are
 * wired to OrderClickListener, SubmitClickListener and DismissClickListener. A waiting spinner and
 * a TimeOutController track a pending reply, and TimeoutHandler reacts to the timer on the main
 * looper. notifyResultDelayed passes the reply to DelayedResultRunnable two seconds later. The
 * order set by showOrder is the one that showPayResult settles.
 */
package com.ixsalia.opentable.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.ixsalia.entity.PairRecord;
import com.ixsalia.opentable.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.ToastUtil;

public class ResendDialog extends Dialog {
    PublishRelay<PairRecord> orderRelay;
    /**
     * Set by showOrder; may be null, and is passed unchanged to DeviceHelper.settle.
     */
    PairRecord order;
    /**
     * Told the outcome of a reply by DelayedResultRunnable; may be null, in which case that step
     * is skipped.
     */
    ResultCallback callback;
    Context context;

    /**
     * TimeoutHandler on the main looper; it receives the messages that TimeOutTask sends from the
     * timer thread.
     */
    Handler handler;
    TimeOutController timeOutController = new TimeOutController();
    private final int TIMEOUT_LIMIT = 60 * 1000;
    /**
     * Created on first use by showProgress and reused on later calls.
     */
    private WaitingDialog mWaitingDialog = null;


    public ResendDialog(@NonNull Context context) {
        super(context, R.style.pos_dialog);
        this.context = context;
        setContentView(R.layout.resend_dialog);
        initHandler();
        // Each listener keeps this dialog so it can act on it and dismiss it.
        findViewById(R.id.next_step).setOnClickListener(new OrderClickListener(this));
        findViewById(R.id.sure).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));
    }


    final void showSettlementDialog() {
        // Confirming runs showPayResult through ConfirmCallback; cancelling leaves this dialog
        // open.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, new ConfirmCallback(this));
        confirmDialog.setTitle(context.getString(R.string.new_pos_confirm_title));
        confirmDialog.setMessage(context.getString(R.string.pos_open_table_settlement_message));
        confirmDialog.setCancelText(context.getString(R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.setConfirmText(context.getString(R.string.pos_confirm));
        confirmDialog.show();
    }


    final void showPayResult() {
        // A toast reports whether settlement succeeded; the dialog closes in either case.
        if (DeviceHelper.settle(order)) {
            ToastUtil.show(R.string.pos_main_pay_finish);
        } else {
            ToastUtil.show(R.string.diagnose_state_failed);
        }
        dismiss();
    }

    private void initHandler() {
        // Uses the main looper, so timeout messages are handled on the UI thread even though the
        // Timer fires on its own thread.
        handler = new TimeoutHandler(this, context.getMainLooper());
    }

    final void hideProgress() {
        if (null != mWaitingDialog) {
            mWaitingDialog.dismiss();
        }
        // Cancelling the timer here means a reply that has already been handled does not produce a
        // later timeout message.
        timeOutController.stopTimerTask();
    }

    final void showProgress() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(context);
            // Made non-cancelable so the spinner stays up until hideProgress closes it.
            mWaitingDialog.setCancelable(false);
        }
        mWaitingDialog.show();

    }

    final void notifyResultDelayed(final boolean success) {
        // Setting responded first means that if the timer fires during the 2-second delay, it
        // sends what 1 rather than a timeout.
        timeOutController.setResponded(true);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedResultRunnable(this, success), 2000L);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Stores the order for later settlement, then shows the dialog.
     */
    public void showOrder(@Nullable PairRecord order) {
        this.order = order;
        super.show();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
