/*
 * Maps take-out operation callbacks onto the owning screen. Error codes trigger a refresh,
 * timeouts open its dialog, messages become toasts, and the loading flag shows or hides the
 * waiting dialog. Cancel and success attach or detach this adapter through TakeoutCallbackHelper.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.util.toast.ToastUtils;

class TakeOutCallbackAdapter implements TakeoutOperationCallback {

    final AbstractPosMainTakeOut takeOut;

    TakeOutCallbackAdapter(AbstractPosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void onErrorCode(int errorCode) {
        takeOut.refresh(errorCode);
    }

    @Override
    public void showTimeOutDialog(TakeOrderEntity takeOrder, String orderNo, String method) {
        takeOut.showTimeOutDialog(takeOrder, orderNo, method);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.INSTANCE.showMessage(message);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // True shows the waiting dialog and false hides it, so each true needs a later false to
        // dismiss it.
        if (loading) {
            takeOut.showWaitingDialog();
        } else {
            takeOut.hideWaitingDialog();
        }
    }

    @Override
    public void onCancel() {
        TakeoutCallbackHelper.attachCallback(this);
    }

    @Override
    public void onSuccess() {
        TakeoutCallbackHelper.detachCallback(this);
    }
}
