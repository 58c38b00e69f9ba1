package com.ixsalia.cloudservice.presenter;

import androidx.annotation.NonNull;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.oss.OssTransferCallback;

/**
 * Download of the privacy policy page; OssTransfer stores the file, a failure is only logged.
 */
class PrivacyPolicyCallback implements OssTransferCallback {
    final LoginController controller;

    PrivacyPolicyCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(int progress, long total1, long total2) {
    }

    @Override
    public void onFailure(@NonNull LqkResponse lqkResponse) {
        TrackLogger.INSTANCE.trackInfoLog("privacy policy", lqkResponse.getMessage());
    }
}
