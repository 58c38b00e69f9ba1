/*
 * Parses the data object of a merchant account response and stores its refund flag, merchant id
 * and token. It then reports to the PayResultHelper callback whether the id and token were both
 * saved and non-empty. Unlike BranchInfoCallback, it checks no ret code.
 */
package com.ixsalia;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.network.util.StringCallBack;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

final class MerchantInfoCallback implements StringCallBack {
    final PayResultHelper.PayAccountCallback callback;
    MerchantInfoCallback(PayResultHelper.PayAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(@NotNull String response) {
        // Any exception while parsing or saving, such as from a response with no data object, is
        // printed and swallowed, so neither callback method runs.
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject today = new JSONObject(response).optJSONObject("data");
                String merchantId = today.optString("merchantId", "");
                String token = today.optString("token", "");
                // authRefund stays a string and is saved before the id and token check, so it is
                // stored even when the call then reports failure.
                String authRefund = today.optString("authRefund", "1");
                //是否允许退款，默认值为1
                RootApplication.getIxsaliaPreferenceManager().saveAuthRefund(authRefund);
                boolean resul1 = RootApplication.getIxsaliaPreferenceManager().saveMerchantId(merchantId);
                boolean resul2 = RootApplication.getIxsaliaPreferenceManager().saveToken(token);
                if (resul1 && resul2 && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(token)) {
                    if (callback != null) callback.success();
                } else {
                    if (callback != null) callback.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, @NotNull String message, @NotNull Throwable throwable) {

    }
}
