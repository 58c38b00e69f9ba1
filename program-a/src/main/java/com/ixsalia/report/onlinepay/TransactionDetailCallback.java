/*
 * Reports the result of a transaction-detail return back to the presenter's view, running every
 * view update through ThreadUtils.runInMainThread. A result hides progress, reloads data and
 * toasts the message only on failure. A no-network report toasts a prompt chosen by business mode,
 * and waiting changes toggle progress. showHintDialog does nothing.
 */
package com.ixsalia.report.onlinepay;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.report.transactiondetail.TransactionReturnCallBack;
import com.ixsalia.sapphire.R;

class TransactionDetailCallback implements TransactionReturnCallBack {
    final OnlinePayPresenter3 presenter;

    TransactionDetailCallback(OnlinePayPresenter3 presenter) {this.presenter = presenter;}

    @Override
    public void onResult(boolean isSuccess, @NonNull String msg) {
        ThreadUtils.runInMainThread(() -> {
            presenter.mView.hideProgress();
            presenter.mView.showAllDatas();
            // The reload runs on success and failure alike; only a failure adds the toast.
            if (!isSuccess) {
                presenter.mView.toastMsg(msg);
            }
        });
    }

     @Override
    public void noNetworkOnUseChainMember() {
        ThreadUtils.runInMainThread(() -> {
            String onlineMemberPrompt = RootApplication.getApplication().getString(R.string.pos_return_online_member);
            // Business mode 1 selects the chain no-network prompt; every other mode gets the
            // online-member return prompt.
            String chainPrompt = RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1 ? RootApplication.getApplication().getString(R.string.pos_report_transaction_details_delete_chain_nonetwork) : onlineMemberPrompt;
            presenter.mView.toastMsg(chainPrompt);
        });
    }

    @Override
    public void showHintDialog() {
    }

    @Override
    public void showWaitingDialog(boolean isWaiting) {
        ThreadUtils.runInMainThread(() -> {
            if (isWaiting) {
                presenter.mView.showProgress();
            } else {
                presenter.mView.hideProgress();
            }
        });
    }
}
