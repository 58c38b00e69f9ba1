/*
 * Handler that ignores the message contents. Unless the user is flagged out of charge, any message
 * starts the AI data upload and then the upload-start callback when a network is available, and
 * opens the intent page otherwise.
 */
package com.ixsalia.pos;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.NetworkUtil;

class UploadHandler extends Handler {
    final PosDownloaderAfterLogin posDownloader;

    UploadHandler(PosDownloaderAfterLogin posDownloader) {
        this.posDownloader = posDownloader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (!posDownloader.bIsUserOutOfCharge) {
            if (NetworkUtil.isNetworkAvailable(posDownloader)) {
                posDownloader.uploadAiData();
                posDownloader.onUploadStart();
            } else {
                posDownloader.goIntentPage();
            }
        }
    }
}
