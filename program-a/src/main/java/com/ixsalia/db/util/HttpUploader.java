package com.ixsalia.db.util;

import com.ixsalia.db.DbApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a file with its form fields as multipart/form-data and hands the reply text on.
 */
public class HttpUploader {

    public interface UploadListener {
        void onUploadResult(String message);
    }

    public interface ResponseCallback {
        void onResponse(String response);
    }

    /**
     * Each map entry becomes a text part, the file a part named "file". Transport failures throw
     * IOException; any reply, whatever its status, goes to the listener.
     */
    public static void postFile(String url, Map<String, String> params, File file, UploadListener listener) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = DbApplication.Companion.getApplication().getClientWithReadTimeout().newCall(request).execute()) {
            listener.onUploadResult(response.body() == null ? "" : response.body().string());
        }
    }
}
