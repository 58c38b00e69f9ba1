/*
 * Turns a parameter map into a form body or a query and sends it through one shared OkHttp client.
 * The status, timestamps and text come back in a NetworkResponseEntity. Each path goes through
 * stringMapOf, then formOf or the query builder, then execute, which closes the response and turns
 * any exception into an empty result. The compressEncrypt variant adds a ResponseCodec step before
 * sending and after receiving. The remaining public methods only pass their arguments on to post.
 */
package com.ixsalia.util;

import android.content.Context;

import com.ixsalia.util.network.util.ResponseCodec;
import com.ixsalia.util.response.NetworkResponseEntity;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP calls that send a map of parameters as a form (or as a query for GET) and give
 * back the answer as text. A failed call gives "" (or an entity with code 0 and body ""), so the
 * callers' empty checks cover every failure. Call from a worker thread.
 */
public class HttpUtil {

    /**
     * 30000 ms is 30 seconds, applied separately to the connect, read and write phases.
     */
    private static final int DEFAULT_TIMEOUT_MS = 30000;

    /**
     * A single client serves all calls, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Only the body text is returned, so a non-success status and a network failure both give "".
     */
    public static String post(String url, Context context, Map<String, ?> params) {
        return execute(CLIENT, postRequestOf(url, formOf(params))).getBody();
    }

    /**
     * Same as {@link #post(String, Context, Map)} with its own timeout in milliseconds.
     */
    public static String post(String url, Context context, Map<String, ?> params, int timeoutMillis) {
        // newBuilder keeps the shared client's pool and settings and replaces only the three
        // timeouts; for example, 5000 gives 5 seconds for each phase.
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        return execute(client, postRequestOf(url, formOf(params))).getBody();
    }

    /**
     * Posts the parameters as a form and returns the status and body.
     */
    public static NetworkResponseEntity<String> post(String url, Map<String, ?> params) {
        return execute(CLIENT, postRequestOf(url, formOf(params)));
    }

    /**
     * With compressEncrypt the parameters go as one encoded JSON text in the content field and
     * the answer is decoded the same way; otherwise as a plain form.
     */
    public static NetworkResponseEntity<String> post(String url, Map<String, ?> params, boolean compressEncrypt) {
        if (!compressEncrypt) {
            return post(url, params);
        }
        FormBody body;
        try {
            // The parameters become one JSON object whose values are all strings, which
            // ResponseCodec encodes with the same argument 1 that decrypt uses below.
            body = new FormBody.Builder()
                    .add(NetworkUtil.CONTENT_PARAM, ResponseCodec.INSTANCE.encrypt(new JSONObject(stringMapOf(params)).toString(), 1))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // An encoding failure returns before any request is sent, in the same form as a
            // network failure.
            return new NetworkResponseEntity<>(0L, 0L, 0, "");
        }
        NetworkResponseEntity<String> raw = execute(CLIENT, postRequestOf(url, body));
        // An empty body, whether from a failure or a non-success status, is returned unchanged
        // because there is nothing to decode.
        if (StringUtils.isNull(raw.getBody())) {
            return raw;
        }
        try {
            // The argument order is received time, then sent time, the same order execute uses.
            return new NetworkResponseEntity<>(raw.getReceivedResponseAtMillis(), raw.getSentRequestAtMillis(),
                    raw.getCode(), ResponseCodec.INSTANCE.decrypt(raw.getBody(), 1));
        } catch (Exception e) {
            e.printStackTrace();
            // The status and times of the real answer are kept, but the body is "", so callers see
            // the failure through their empty check.
            return new NetworkResponseEntity<>(raw.getReceivedResponseAtMillis(), raw.getSentRequestAtMillis(), raw.getCode(), "");
        }
    }

    /**
     * The methods from here to get simply forward to the matching post overload.
     */
    public static NetworkResponseEntity<String> postRequest(String url, Map<String, ?> params) {
        return post(url, params);
    }

    public static String postRequest(String url, Context context, Map<String, ?> params) {
        return post(url, context, params);
    }

    public static String request(String url, Context context, Map<String, ?> params) {
        return post(url, context, params);
    }

    public static String postForm(String url, Context context, Map<String, ?> params) {
        return post(url, context, params);
    }

    public static String sendRequest(String url, Context context, Map<String, ?> params) {
        return post(url, context, params);
    }

    public static NetworkResponseEntity<String> sendRequest(String url, Map<String, ?> params) {
        return post(url, params);
    }

    /**
     * GET with the parameters appended to the query.
     */
    public static String get(String url, Context context, Map<String, ?> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        // HttpUrl.parse gives null for a malformed URL or one that is not http or https; no
        // request is made then.
        if (parsed == null) {
            return "";
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // addQueryParameter encodes names and values itself.
        for (Map.Entry<String, String> entry : stringMapOf(params).entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return execute(CLIENT, new Request.Builder().url(builder.build()).get().build()).getBody();
    }

    /**
     * key1=value1&key2=value2, each part URL-encoded as UTF-8.
     */
    public static String toQueryString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // The parameters come from a HashMap, so their order in the text does not follow the
        // caller's map.
        for (Map.Entry<String, String> entry : stringMapOf(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // URLEncoder uses form encoding, so a space becomes "+"; for example, "a b" is
                // written as "a+b".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Works on a copy. A null map gives an empty map, a null value gives "" and any other value
     * gives String.valueOf, so 12 becomes "12".
     */
    private static Map<String, String> stringMapOf(Map<String, ?> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                map.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    private static FormBody formOf(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : stringMapOf(params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private static Request postRequestOf(String url, FormBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    private static NetworkResponseEntity<String> execute(OkHttpClient client, Request request) {
        // try-with-resources closes the response, which releases the connection even when reading
        // the body fails.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // The body is read only on a success status. For any other status the text is "" while
            // the code still carries the status, so a 404 gives code 404 and "".
            String text = response.isSuccessful() && body != null ? body.string() : "";
            return new NetworkResponseEntity<>(response.receivedResponseAtMillis(), response.sentRequestAtMillis(),
                    response.code(), text);
        } catch (Exception e) {
            e.printStackTrace();
            // Code 0 and both times 0 mark a call that produced no answer.
            return new NetworkResponseEntity<>(0L, 0L, 0, "");
        }
    }
}
