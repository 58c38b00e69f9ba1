/*
 * Lets a takeout operation report loading state, messages, timeouts, success, cancellation and
 * server error codes back to its caller.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;

public interface TakeoutOperationCallback {
    void showToast(String message);

    void onLoadingChanged(boolean isLoading);

    void showTimeOutDialog(TakeOrderEntity takeOrderEntity, String timeoutMessage, String serialNo);

    void onSuccess();

    void onCancel();

    void onErrorCode(int serverFlag);
}
