package com.jalririx.freshgoodsutil.network;

import java.io.FileOutputStream;

/**
 * Result of {@link HttpUtils#doDownloadFile}: the stream the file was written to, or the failure.
 */
public interface DownloadCallbackListener {
    void onFinish(FileOutputStream response);

    void onError(Exception e);
}
