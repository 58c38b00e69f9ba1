/*
 * OkHttp calls these methods on its own thread. A transport failure is reported with code 0, and a
 * non-2xx status is reported with that status code. Otherwise the body is streamed into the file
 * in 2048-byte chunks, reporting progress and then success.
 */
package com.ixsalia.product.ai;

import android.util.Log;

import com.jalririx.freshgoodsutil.network.HttpDownCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes the body of {@link AiHttpUtils#downLoadFile} to the file, reporting progress after each
 * chunk, then success; a network or I/O error is reported with code 0.
 */
class FileDownloadCallback implements Callback {
    private static final String TAG = "HttpUtils";
    final HttpDownCallback callBack;
    final File file;

    FileDownloadCallback(HttpDownCallback callBack, File file) {
        this.callBack = callBack;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callBack.onFail(0, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            // The response is closed here because its body is never read on this path.
            callBack.onFail(response.code(), new IOException("HTTP " + response.code()));
            response.close();
            return;
        }
        byte[] buf = new byte[2048];
        int len;
        // try-with-resources closes both streams even when a write fails. Opening the
        // FileOutputStream truncates any existing file before the first byte is read.
        try (FileOutputStream fos = new FileOutputStream(file); InputStream is = response.body().byteStream()) {
            // contentLength is -1 when the server sends no length, so total can be -1 in every
            // progress report.
            long total = response.body().contentLength();
            long current = 0;
            while ((len = is.read(buf)) != -1) {
                current += len;
                fos.write(buf, 0, len);
                // Example: a 5000-byte body read in full buffers reports (5000, 2048), (5000,
                // 4096), then (5000, 5000).
                callBack.onProgress(total, current);
            }
            fos.flush();
            callBack.onSuccess();
        } catch (IOException e) {
            Log.i(TAG, "downLoadFile IOException: " + e);
            callBack.onFail(0, e);
        }
    }
}
