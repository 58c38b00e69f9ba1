/*
 * Relays an OSS transfer for the AI plugin update to the login screen, moving each update onto the
 * UI thread to show or close the progress dialog.
 */
package com.ixsalia.login.view;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.oss.OssTransferCallback;

class AiPluginUpdateCallback implements OssTransferCallback {
    final LoginActivity loginActivity;

    AiPluginUpdateCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onProgress(int progress, long total1, long total2) {
        loginActivity.runOnUiThread(() -> loginActivity.showProgressLoadDialog(
                progress, RootApplication.getApplication().getString(R.string.update_ai_plugin)));
    }

    @Override
    public void onFailure(@NonNull LqkResponse lqkResponse) {
        // A failure only closes the dialog; the response is not shown to the user.
        loginActivity.runOnUiThread(() -> loginActivity.closeProgressLoadDialog());
    }
}
