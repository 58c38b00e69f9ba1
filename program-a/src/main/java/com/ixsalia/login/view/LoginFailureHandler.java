/*
 * Updates the login screen after a failed login run. When the sync manager is not syncing, it
 * shows an error and then resets the sync and progress messages. The error is a generic
 * no-response text for a missing or non-SyncException payload, shop expiry details for error code
 * -7, or a verified message otherwise. In every case that returns normally, it hides progress and
 * closes the login trace as a failure.
 */
package com.ixsalia.login.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.db.entity.ShopLicense;
import com.ixsalia.db.sync.SyncException;
import com.ixsalia.db.util.SyncLogger;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginFailureHandler extends Handler {
    final LoginActivity loginActivity;

    LoginFailureHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        SyncLogger.INSTANCE.record("failUIHandler", "登录过程失败.开始更新失败界面的UI ");
        if (!loginActivity.syncManager.getSyncState().isSyncing()) {
            loginActivity.syncManager.getSyncState().setSyncing(false);
            if (msg.obj == null || !(msg.obj instanceof SyncException)) {
                loginActivity.content.tvErrorLog.setText(loginActivity.getString(R.string.pos_login_no_server_response));
            } else {
                SyncException exception = (SyncException) msg.obj;
                // Error code -7 carries the shop data in the response body
                if ("-7".equals("" + exception.getErrorCode())) {
                    String data = exception.data;
                    // With code -7 but empty data, nothing is written to the error log.
                    if (!StringUtils.isNull(data)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(data);
                        } catch (JSONException e) {
                            // Malformed data is rethrown unchecked, which ends handling of this
                            // message before progress is hidden.
                            throw new RuntimeException(e);
                        }
                        ShopLicense shopInfo = loginActivity.parseLoginResponse(json);
                        if (shopInfo != null) {
                            loginActivity.showShopExpireTimeDialog(shopInfo);
                        } else {
                            loginActivity.content.tvErrorLog.setText(
                                    loginActivity.getUserVerifiedMessage("" + exception.getErrorCode(), exception.getMessage()));
                        }
                    }
                } else {
                    loginActivity.content.tvErrorLog.setText(
                            loginActivity.getUserVerifiedMessage("" + exception.getErrorCode(), exception.getMessage()));
                }
            }
            // These resets happen only inside the not-syncing branch.
            loginActivity.syncManager.getSyncMessage().init();
            loginActivity.syncManager.getProgressMessage().init();
        }
        loginActivity.hideProgress();
        // A missing session and an empty id both fall back to the SYNC_LOGIN id.
        String traceSessionId = loginActivity.loginTraceSession == null
                ? "SYNC_LOGIN"
                : loginActivity.loginTraceSession.getSessionId();
        if (TextUtils.isEmpty(traceSessionId)) {
            traceSessionId = "SYNC_LOGIN";
        }
        loginActivity.finishLoginTraceFailure(traceSessionId);
    }
}
