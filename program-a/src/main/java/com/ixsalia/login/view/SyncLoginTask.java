/*
 * Runs off the main thread. It reads the trimmed phone and password from the login screen, records
 * the start time on the activity and posts an encrypted login request. It then parses the reply's
 * message as JSON. If the check passes, it flags the activity's sync manager as syncing and
 * downloads every sync table. Only after that download returns is LoginResult posted to the UI
 * thread.
 */
package com.ixsalia.login.view;

import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncException;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.util.SyncLogger;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONObject;

/**
 * Login of an account this device doesn't hold yet: the server checks the account, then the
 * shop's data is downloaded into the local database. Success ends in LoginResult; a refusal or
 * a failure goes to failUIHandler (a SyncException carries the server's code, message and data).
 */
class SyncLoginTask extends Thread {
    final LoginActivity loginActivity;
    final boolean hasLoginedBefore;

    SyncLoginTask(LoginActivity loginActivity, boolean hasLoginedBefore) {
        this.loginActivity = loginActivity;
        this.hasLoginedBefore = hasLoginedBefore;
    }

    @Override
    public void run() {
        String phone = loginActivity.content.phoneInput.getText().toString().trim();
        String password = loginActivity.content.passwordInput.getText().toString().trim();
        loginActivity.nLoginServerStartTime = System.currentTimeMillis();
        SyncLogger.INSTANCE.record("SyncLoginTask", "hasLoginedBefore " + hasLoginedBefore);
        // One message is taken up front, and each failure path sends this same message. Its obj
        // stays null for a failed request or an ordinary exception, and holds a SyncException only
        // when server or sync details exist.
        Message message = loginActivity.failUIHandler.obtainMessage();
        try {
            JSONObject request = new JSONObject();
            request.put("userName", phone);
            request.put("password", password);
            request.put("version", 1);
            request.put("industry", PosConfig.nSqlIndustryType);
            request.put("apkVersion", RootApplication.getIxsaliaPreferenceManager().getVersion());
            request.put("deviceID", SyncHelper.getDeviceID());
            request.put("nWithoutCloudServiceCheck", 1);
            LqkResponse response = HttpRequestHelper.INSTANCE.postEncryptedResult(request.toString(), ServerUrls.INSTANCE.login(), 1);
            if (!response.getIsSuccess()) {
                message.sendToTarget();
                return;
            }
            // An empty reply message skips the result check and goes straight to the download. A
            // reply like {"result":false,"msg_no":"12"} becomes a SyncException with code 12, and
            // data is null when absent.
            if (!StringUtils.isNull(response.getMessage())) {
                JSONObject result = new JSONObject(response.getMessage());
                if (!result.getBoolean("result")) {
                    JSONObject data = result.optJSONObject("data");
                    message.obj = new SyncException(StringUtils.parseInt(result.getString("msg_no")),
                            result.optString("message"), data == null ? null : data.toString());
                    message.sendToTarget();
                    return;
                }
            }
            // The syncing flag is raised before the download. Only the catch below lowers it
            // again.
            loginActivity.syncManager.getSyncState().setSyncing(true);
            // The range runs from AppDateConstants.timestampStart to now, so the whole history is
            // fetched.
            loginActivity.syncManager.download(SyncConfig.getSyncTables(),
                    AppDateConstants.timestampStart, System.currentTimeMillis(), false);
            loginActivity.runOnUiThread(loginActivity::LoginResult);
        } catch (Exception e) {
            e.printStackTrace();
            loginActivity.syncManager.getSyncState().setSyncing(false);
            // Only a SyncException is attached. Other failures, such as JSON errors, reach the
            // handler with a null obj.
            if (e instanceof SyncException) {
                message.obj = e;
            }
            message.sendToTarget();
        }
    }
}
