/*
 * Handles the outcome callbacks of a combined-pay refund tied to one settlement entity. onSuccess2
 * hides progress and toasts the response message, or the pos_refund_pay_fail string when there is
 * none. onFailure hands the stored entity to the presenter's finishSettlement and toasts the
 * pay-complete string. onResult shows any message through the view, and onOnlinePayResponse does
 * nothing.
 */
package com.ixsalia.report.onlinepay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.report.refund.CombinedPayCallBack;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.network.entity.LqkResponse;

class RefundPayCallback implements CombinedPayCallBack {

    final OnlinePayPresenter3 presenter;
    final PosActivitySettementEntity settlementEntity;

    RefundPayCallback(OnlinePayPresenter3 presenter, PosActivitySettementEntity settlementEntity) {
        this.presenter = presenter;
        this.settlementEntity = settlementEntity;
    }

    @Override
    public void onSuccess2(@NonNull LqkResponse lqkResponse) {
        presenter.mView.hideProgress();
        // TextUtils.isEmpty treats both a null and an empty message as absent, so either one falls
        // back to the string resource.
        if (!TextUtils.isEmpty(lqkResponse.getMessage())) {
            ToastUtils.INSTANCE.showMessage(lqkResponse.getMessage());
        } else {
            ToastUtils.INSTANCE.showMessage(RootApplication.getAppResources().getString(R.string.pos_refund_pay_fail));
        }
    }

    @Override
    public void onFailure(@NonNull LqkResponse lqkResponse) {
        OnlinePayPresenter3.finishSettlement(presenter, settlementEntity);
        ToastUtils.INSTANCE.showMessage(RootApplication.getApplication().getString(R.string.pos_refund_pay_complete));
    }

    @Override
    public void onResult(@NonNull LqkResponse callBackResult, boolean isDialogShow) {
        // Progress is hidden only when the caller reports a dialog showing; the message check
        // below runs either way.
        if (isDialogShow) {
            presenter.mView.hideProgress();
        }
        if (!TextUtils.isEmpty(callBackResult.getMessage())) {
            // 有消息时,提示后结束
            presenter.mView.toastMsg(callBackResult.getMessage());
        }
    }

    @Override
    public void onOnlinePayResponse(@NonNull LqkResponse cloudServiceRefundOrder) {
    }
}
