/*
 * Parses a branch account response and stores its refund permission, merchant id and token in the
 * preference manager. It then tells the PayResultHelper callback whether the id and token were
 * both saved and non-empty.
 */
package com.ixsalia;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.network.util.StringCallBack;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

final class BranchInfoCallback implements StringCallBack {
    final PayResultHelper.PayAccountCallback callback;
    BranchInfoCallback(PayResultHelper.PayAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(@NotNull String response) {
        // Any exception while parsing or saving is printed and swallowed, and then neither
        // callback method runs.
        try {
            // An empty response is ignored without calling back.
            if (!TextUtils.isEmpty(response)) {
                JSONObject today = new JSONObject(response);
                // Only ret 200 counts as success; any other value shows the response's msg as a
                // toast and calls back neither way.
                if (today.optInt("ret") == 200) {
                    JSONObject data = today.optJSONObject("data");
                    String merchantId = data.optString("branch_id", "");
                    String token = data.optString("token", "");
                    boolean can_refund = data.optBoolean("can_refund", true);
                    //是否允许退款，默认值为true
                    RootApplication.getIxsaliaPreferenceManager().saveCanRefund(can_refund);
                    // can_refund is saved before the id and token are checked, so it is stored
                    // even when the call then reports failure.
                    boolean resul1 = RootApplication.getIxsaliaPreferenceManager().saveMerchantId(merchantId);
                    boolean resul2 = RootApplication.getIxsaliaPreferenceManager().saveToken(token);
                    // Success needs both saves to return true and both values to be non-empty; a
                    // missing branch_id or token defaults to "" and so leads to onFailure.
                    if (resul1 && resul2 && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(token)) {
                        if (callback != null) callback.success();
                    } else {
                        if (callback != null) callback.onFailure();
                    }
                } else {
                    String msg = today.getString("msg");
                    ToastUtils.INSTANCE.showMessage(msg);
                    return;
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
