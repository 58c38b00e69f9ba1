/*
 * Sends HTTP requests and downloads files for the app through static methods that mostly use
 * OkHttp; doDownloadFile uses HttpURLConnection instead. Each public method first looks up a class
 * by name at runtime and calls its static method of the same name and parameters. Only when that
 * lookup or call throws does it run its own code. Every fallback builds a fresh client with its
 * own timeouts, so no connection state is shared between calls. Results reach callers either as a
 * returned Response or through a callback, depending on the method.
 */
package com.jalririx.freshgoodsutil.network;

import android.accounts.NetworkErrorException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;

public class HttpUtils {

    /**
     * Content type for the JSON bodies sent by asyncPut and doPost; synccPost parses the same
     * string again inline.
     */
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    private static final String TAG = "HttpUtils";

    /**
     * Holds no per-call state, since every request method is static; getInstance only hands back
     * one shared object.
     */
    private static HttpUtils instance;

    /**
     * Refuses a second construction, so a reflective call made after getInstance has run fails
     * with IllegalStateException instead of making a second object.
     */
    private HttpUtils() {
        if (instance != null) {
            throw new IllegalStateException("HttpUtils class");
        }
    }

    public static HttpUtils getInstance()
    {
        if(instance == null)
        {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Sends the JSON string as a PUT on an OkHttp background thread and returns at once; the
     * callback later gets either the body text or the failure.
     */
    public static void asyncPut(final String url, String param, final HttpCallbackListener callback)
    {
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("asyncPut", String.class, String.class,HttpCallbackListener.class);
            // Any exception here, including one thrown inside the delegated method and wrapped by
            // invoke, is caught below, so the built-in request can still run after a delegate
            // failure.
            method.invoke(null, url, param, callback);
            return ;
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        RequestBody body = RequestBody.create(JSON, param);
        Request.Builder builder_ = new Request.Builder();
        builder_ = builder_.url(url);
        builder_ = builder_.put(body);
        Request request_ = builder_.build();

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder  = builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder  = builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        OkHttpClient   client = builder.build();
        client.newCall(request_)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "asyncPut onFailure");
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String msg= response.body().string();
                            Log.i(TAG, "asyncPut onResponse:" + msg);
                            callback.onFinish(msg);
                        } catch (IOException e) {
                            Log.e(TAG, "asyncPut onResponse");
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * Downloads on the calling thread, so it blocks for up to the 20 s connect and 30 s read
     * timeouts.
     */
    public static void doDownloadFile( final String urlStr, final String path, DownloadCallbackListener callback) {
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("doDownloadFile", String.class, String.class,DownloadCallbackListener.class);
            method.invoke(null, urlStr, path, callback);
            return ;
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        InputStream isStream = null;
        HttpURLConnection connection = null;

        // The output file is opened before any connection is made, so it is created or truncated
        // even when the request later fails.
        try (FileOutputStream fos = new FileOutputStream(path)) {

            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // reported through onError and nothing is written.
            if (connection.getResponseCode() != REQUEST_OK) {
                if (callback != null) {
                    callback.onError(new NetworkErrorException(
                                    "response err code:" + connection.getResponseCode()));
                }
                return;
            }
            isStream = connection.getInputStream();

            if (isStream != null) {
                byte[] buffer = new byte[1024];
                int len;
                // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                while ((len = isStream.read(buffer)) != -1) {
                    fos.write(buffer, 0 , len);
                }
            }
            fos.flush();
            // The stream is passed while still open; try-with-resources closes it right after
            // onFinish returns.
            callback.onFinish(fos);
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
        } finally {
            try {
                if (isStream != null) isStream.close();
                if (connection != null) connection.disconnect();
            } catch (IOException e) {
                Log.d(TAG, "doDownloadFile: " + e);
            }
        }
    }

    /**
     * Runs a blocking GET on the calling thread; the caller owns the returned Response and must
     * close it to free the connection.
     */
    public static Response doGet(String url, Map<String, String> params) throws IOException{
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("doGet", String.class, Map.class);
            return (Response) method.invoke(null, url, params);
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        // HttpUrl.parse returns null for a malformed URL, so the newBuilder call would then throw
        // NullPointerException.
        HttpUrl url_ = HttpUrl.parse(url);
        HttpUrl.Builder  builder = url_.newBuilder();

        if (params != null && params.size() > 0){
            Set<Map.Entry<String, String>> ens = params.entrySet();
            for (Map.Entry<String, String> en : ens){
                builder = builder.addQueryParameter(en.getKey(), en.getValue());
            }
        }
        url_ = builder.build();

        Request.Builder builder_ = new Request.Builder();
        builder_ = builder_.url(url_);
        builder_.get();
        Request _request = builder_.build();


        OkHttpClient.Builder builder__ = new OkHttpClient().newBuilder();
        builder__  = builder__.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder__  = builder__.readTimeout(10000, TimeUnit.MILLISECONDS);

        OkHttpClient   client = builder__.build();

        return  client.newCall(_request).execute();
    }

    /**
     * Posts the string as a JSON body and blocks until the response headers arrive; as with doGet,
     * the caller must close the Response.
     */
    public static Response doPost(String url, String body_) throws IOException{
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("doPost", String.class, String.class);
            return  (Response) method.invoke(null, url, body_);
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        RequestBody body = RequestBody.create(JSON, body_);
        Request.Builder builder_ = new Request.Builder();
        builder_ = builder_.url(url);
        builder_ = builder_.post(body);

        Request request_ = builder_.build();


        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder  = builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder  = builder.readTimeout(10000, TimeUnit.MILLISECONDS);

        OkHttpClient   client = builder.build();

        return  client.newCall(request_).execute();
    }

    /**
     * Sends a multipart POST asynchronously and leaves all result handling to the OkHttp callback,
     * which runs on a background thread.
     */
    public static void doPostFormBody(String url, Map<String, String> params, String name, List<File> fileList, Callback callback) {
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("doPostFormBody", String.class, Map.class, String.class, List.class, Callback.class);
            method.invoke(null, url, params, name, fileList, callback);
            return ;
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        // No type is set, so OkHttp's default multipart/mixed is used; if neither params nor files
        // add a part, build throws IllegalStateException.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        if (fileList != null) {
            for (File file : fileList) {
                // Every file becomes its own part under the same field name, keeping its file name
                // and a generic binary content type.
                builder.addFormDataPart(name, file.getName(), RequestBody
                        .create(MediaType.parse("application/octet-stream"), file));
            }
        }

        MultipartBody body_ = builder.build();
        Request.Builder builder_ = new Request.Builder();
        builder_ = builder_.url(url);
        builder_ = builder_.post(body_);

        Request request_ = builder_.build();


        OkHttpClient.Builder builder__ = new OkHttpClient().newBuilder();
        builder__  = builder__.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder__  = builder__.readTimeout(10000, TimeUnit.MILLISECONDS);

        OkHttpClient   client = builder__.build();

        client.newCall(request_).enqueue(callback);
    }

    /**
     * Downloads asynchronously to a new file and reports progress and the result through the
     * callback.
     */
    public static void downLoadFile(final String url, final String path, final HttpDownCallback callBack) {
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("downLoadFile", String.class, String.class,HttpDownCallback.class);
            method.invoke(null, url, path, callBack);
            return ;
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        final File file = new File(path);
        // An existing file is never overwritten: the call fails at once with code 1 and a null
        // exception, and no request is sent.
        if (file.exists()) {
            callBack.onFail(1, null);
            return;
        }

        Request.Builder builder_ = new Request.Builder();
        builder_ = builder_.url(url);

        Request request_ = builder_.build();
        // This client is built with new OkHttpClient() and none of the timeouts the other methods set.
        OkHttpClient  client = new OkHttpClient();
        client.newCall(request_).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 marks a failure with no HTTP status, such as a connection error; the
                // later IOException path also uses 0.
                callBack.onFail(0, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is passed to onFail as the code itself, e.g. 404, and the
                // response is closed because its body is not read.
                if (!response.isSuccessful()) {
                    callBack.onFail(response.code(), new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // contentLength is -1 when the server sends no length, so callers computing a
                    // percentage must handle a negative total.
                    long total = response.body().contentLength();
                    Log.i(TAG, "downLoadFile total------>" + total);
                    long current = 0;
                    is = response.body().byteStream();
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        Log.i(TAG, "downLoadFile current------>" + current);
                        // Called after each chunk of up to 2048 bytes; with total 5000 and full
                        // reads, current would go 2048, 4096, 5000.
                        callBack.onProgress(total, current);
                    }
                    fos.flush();
                    callBack.onSuccess();
                } catch (IOException e) {
                    Log.i(TAG, "downLoadFile IOException 1：" + e);
                    callBack.onFail(0, e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "downLoadFile IOException 2：" + e);
                    }

                }
            }
        });
    }

    /**
     * Status treated as success by doDownloadFile and synccPost.
     */
    public static final int REQUEST_OK = 200;

    /**
     * Despite the callback, the request runs synchronously on the calling thread, and onFinish or
     * onError is called before the method returns.
     */
    public static void synccPost(final String url, String body_, final HttpCallbackListener callback) throws IOException{
        try {
            Class<?> myClass = Class.forName("com.ixsalia.product.ai.AiHttpUtils");
            Method method = myClass.getMethod("synccPost", String.class, String.class,HttpCallbackListener.class);
            method.invoke(null, url, body_, callback);
            return ;
        }catch(Exception e){
            // fall back to the built-in implementation below
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body_);
        Request.Builder builder_ = new Request.Builder();
        builder_ = builder_.url(url);
        builder_ = builder_.post(body);

        Request request_ = builder_.build();

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder  = builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // Allows a 30 s read, longer than the 10 s used by the other OkHttp methods.
        builder  = builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        // Keeps at most 5 idle connections, each for 1 second, in a pool owned only by this call's
        // client.
        ConnectionPool connectionPool = new ConnectionPool(5, 1, TimeUnit.SECONDS);
        builder = builder.connectionPool(connectionPool);

        OkHttpClient   client = builder.build();
        // A transport failure throws IOException to the caller here rather than going to the
        // callback.
        Response response = client.newCall(request_).execute();
        if (response.code() != REQUEST_OK) {
            // the response body can only be read once
            String errorBody = response.body().string();
            Log.e(TAG, "asyncPost error:" + errorBody);
            // The error body text becomes the exception message, so onError receives the server's
            // reply for any status other than 200.
            callback.onError(new Exception(errorBody));
        } else {
            callback.onFinish(response.body().string());
        }

    }

}
