/*
 * Static helpers that send HTTP requests with OkHttp, plus one download over HttpURLConnection.
 * Each helper builds a fresh client or connection that uses SslHelper's socket factory, trust
 * manager and hostname verifier. doGet, doPost, synccPost and doDownloadFile block the calling
 * thread until they finish. asyncPut, downLoadFile and doPostFormBody enqueue the call and report
 * through a callback on an OkHttp worker thread. No state is shared between calls apart from
 * constants, so the helpers can be called in any order.
 */
package com.ixsalia.product.ai;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.jalririx.freshgoodsutil.network.DownloadCallbackListener;
import com.jalririx.freshgoodsutil.network.HttpCallbackListener;
import com.jalririx.freshgoodsutil.network.HttpDownCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import com.ixsalia.util.network.SslHelper;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Callback;

public class AiHttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Content type of the JSON bodies sent by doPost and asyncPut; synccPost parses an equal value
     * inline.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The only status synccPost treats as success; any other code, including another 2xx such as
     * 201, goes to onError.
     */
    public static final int REQUEST_OK = 200;
    private static AiHttpUtils instance;


    private AiHttpUtils() {
    }


    /**
     * Creates the instance on the first call. Every helper is static, so the instance holds no
     * state.
     */
    public static AiHttpUtils getInstance() {
        if (instance == null) {
            instance = new AiHttpUtils();
        }
        return instance;
    }

    /**
     * Adds each map entry as a query parameter, letting OkHttp percent-encode keys and values,
     * then runs the GET on the calling thread and returns the raw Response, which the caller must
     * close. A null or empty map sends the URL unchanged. A URL OkHttp cannot parse makes
     * HttpUrl.parse return null, so newBuilder throws NullPointerException.
     */
    public static Response doGet(String url, Map<String, String> parm) throws IOException {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (parm != null && parm.size() > 0) {
            for (Map.Entry<String, String> entry : parm.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build());
        requestBuilder.get();
        Request request = requestBuilder.build();
        // A new client for each call, with 10-second connect and read limits, so connections are
        // not reused across calls.
        OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        // TLS uses SslHelper's socket factory and trust manager rather than the platform defaults,
        // and the next line swaps in its hostname verifier as well.
        builder.sslSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory(), SslHelper.INSTANCE.getDefaultCerts());
        builder.hostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
        OkHttpClient okHttpClient = builder.build();
        return okHttpClient.newCall(request).execute();
    }

    /**
     * Sends json as the body on the calling thread without checking the status. A 4xx or 5xx comes
     * back as a normal Response, and only transport failures throw IOException.
     */
    public static Response doPost(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
        builder.sslSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory(), SslHelper.INSTANCE.getDefaultCerts());
        builder.hostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        return okHttpClient.newCall(request).execute();
    }

    /**
     * Same setup as doPost but with PUT, and enqueued, so the method returns at once. The outcome
     * reaches httpCallbackListener through PutResponseCallback on an OkHttp worker thread.
     */
    public static void asyncPut(String url, String json, HttpCallbackListener httpCallbackListener) {
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.put(body);
        Request request = requestBuilder.build();
        OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory(), SslHelper.INSTANCE.getDefaultCerts());
        builder.hostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new PutResponseCallback(httpCallbackListener));
    }

    /**
     * Although it takes a listener, this call blocks: execute runs on the calling thread and the
     * listener is called before the method returns. Example: a 404 whose body is "not found" is
     * logged and passed to onError as an Exception with message "not found", while a 200 passes
     * the body text to onFinish. Network failures are thrown as IOException rather than sent to
     * the listener.
     */
    public static void synccPost(String url, String json, final HttpCallbackListener listener) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // 创建请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // The read limit here is 30 seconds, longer than the 10 seconds the other helpers use.
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        // The pool keeps at most 5 idle connections and evicts each one after 1 second idle.
        builder.connectionPool(new okhttp3.ConnectionPool(5, 1L, TimeUnit.SECONDS));
        builder.sslSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory(), SslHelper.INSTANCE.getDefaultCerts());
        builder.hostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
        OkHttpClient okHttpClient = builder.build();
        Response response = okHttpClient.newCall(request).execute();
        if (response.code() != REQUEST_OK) {
            // 响应体只能读取一次
            String errorBody = response.body().string();
            Log.e(TAG, "asyncPost error:" + errorBody);
            listener.onError(new Exception(errorBody));
        } else {
            listener.onFinish(response.body().string());
        }

    }

    /**
     * Does not overwrite existing files: if filePath already exists, onFail(1, null) is called
     * synchronously and no request is made. Otherwise the GET is enqueued and FileDownloadCallback
     * receives the listener and the target file. No timeouts are set here, so OkHttp's defaults
     * apply.
     */
    public static void downLoadFile(String url, String filePath, HttpDownCallback httpDownCallback) {
        File file = new File(filePath);
        if (file.exists()) {
            httpDownCallback.onFail(1, null);
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
            builder.sslSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory(), SslHelper.INSTANCE.getDefaultCerts());
            builder.hostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
            OkHttpClient okHttpClient = builder.build();
            okHttpClient.newCall(request).enqueue(new FileDownloadCallback(httpDownCallback, file));
        }
    }

    /**
     * Each parmMap entry becomes a text part, and each file becomes a part under fildName with the
     * file's own name and an octet-stream type, so several files share one field name. A null map
     * or list is skipped. If neither adds a part, MultipartBody.Builder.build throws
     * IllegalStateException, because a multipart body needs at least one part. The callback runs
     * on an OkHttp worker thread.
     */
    public static void doPostFormBody(String url, Map<String, String> parmMap, String fildName, List<File> files, Callback callback) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        if (parmMap != null) {
            for (Map.Entry<String, String> entry : parmMap.entrySet()) {
                requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                requestBodyBuilder.addFormDataPart(fildName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }

        MultipartBody requestBody = requestBodyBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory(), SslHelper.INSTANCE.getDefaultCerts());
        builder.hostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
        builder.build().newCall(request).enqueue(callback);
    }

    /**
     * Downloads url into fileName on the calling thread. The output file is opened first, so it is
     * created or truncated even if the request fails later.
     */
    public static void doDownloadFile(String url, String fileName, final DownloadCallbackListener listener) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        HttpURLConnection connection = null;
        try (FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {
            URL urlObj;
            urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            // Only HTTPS connections get SslHelper's factory and verifier; plain HTTP connections
            // use neither.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SslHelper.INSTANCE.getSSLSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(SslHelper.INSTANCE.getHostnameVerifier());
            }
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Any status other than 200 is reported through onError with the code in the message,
            // for example "response err code:500", and the method returns. The output stream and
            // the connection are still closed on the way out.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
            } else {//连接失败
                if (listener != null) {
                    listener.onError(new NetworkErrorException("response err code:" + connection.getResponseCode()));
                }
                return;
            }
            if (is != null) {
                // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                while ((len = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
            }
            // onFinish receives the output stream while it is still open. Try-with-resources
            // closes it as soon as the callback returns, so the listener must finish using it
            // inside the callback.
            fileOutputStream.flush();
            //接口回调，返回文件
            listener.onFinish(fileOutputStream);
        } catch (Exception e) {
            //发送异常回调方法
            if (listener != null) {
                // Catches a malformed URL, a failure to open the file and I/O errors during the
                // copy. Bytes already written stay in the file.
                listener.onError(e);
            }
        } finally {
            // Runs on every exit path, including the early return. It closes the network stream
            // and releases the connection, and a close failure is only logged.
            try {
                if (is != null) {
                    is.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.d(TAG, "doDownloadFile: " + e);
            }

        }
    }

}
