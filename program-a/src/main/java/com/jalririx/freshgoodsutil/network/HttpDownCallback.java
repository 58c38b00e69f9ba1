package com.jalririx.freshgoodsutil.network;

/**
 * Progress and result of {@link HttpUtils#downLoadFile}: bytes received so far out of the total,
 * success, or a failure with its code (1: the file exists already, 0: network or I/O error).
 */
public interface HttpDownCallback {
    void onProgress(long total, long current);

    void onSuccess();

    void onFail(int code, Exception e);
}
