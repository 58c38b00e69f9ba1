/*
 * Network interceptor that adds token and sign parameters to each request's query string. It sorts
 * the existing query parameters, appends token as the SyncedClock time in whole seconds, and signs
 * with HmacSHA1Util. JSON bodies are signed as body text plus token; other requests are signed as
 * the path and query built from those parameters. Each signed name is then written back once into
 * the URL, with sign last.
 */
package com.sankuai.erp.member.sdk.net;

import android.net.Uri;

import com.meituan.android.time.SyncedClock;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okio.Buffer;

/**
 * Adds token and signature to the request parameter list.
 */

public class OkSigInterceptor implements Interceptor {
    private static final String KEY = "YOUR_SIGN_KEY";

    /**
     * True only for POST or PUT bodies whose content type string equals application/json, ignoring
     * case; a type carrying a charset suffix does not match.
     */
    private boolean isJsonBody(Request request) {
        String method = request.method();
        RequestBody body = request.body();
        return body != null && ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method))
                && body.contentType() != null
                && "application/json".equalsIgnoreCase(body.contentType().toString());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = String.valueOf(SyncedClock.currentTimeMillis() / 1000L);
        // TreeMap gives the names alphabetical order, so the signed string is stable; for a name
        // repeated in the URL only its first value is kept.
        Map<String, String> mapSignature = new TreeMap<>();
        for (String name : request.httpUrl().queryParameterNames()) {
            if (!mapSignature.containsKey(name)) {
                mapSignature.put(name, request.httpUrl().queryParameter(name));
            }
        }

        // The LinkedHashMap keeps that sorted order and puts token after it, so /a?b=2&a=1 at time
        // T signs the string /a?a=1&b=2&token=T.
        Map<String, String> params = new LinkedHashMap<>(mapSignature);
        params.put("token", token);
        String signture;
        // JSON bodies are signed over the body content plus the token
        if (isJsonBody(request)) {
            // The body is written into a buffer and read back as UTF-8 so its text can be signed.
            Request noJsonBodyRequest = request.newBuilder().build();
            Buffer buffer = new Buffer();
            noJsonBodyRequest.body().writeTo(buffer);
            signture = HmacSHA1Util.getSignature(buffer.readUtf8() + token, KEY);
        } else {
            signture = HmacSHA1Util.getSignature(encodedQuery(request, params), KEY);
        }
        params.put("sign", signture);
        // Removing every existing value before each add collapses repeated parameters to the
        // single value that was signed.
        HttpUrl.Builder builder = chain.request().httpUrl().newBuilder();
        for (String key : params.keySet()) {
            builder.removeAllQueryParameters(key);
            builder.addQueryParameter(key, params.get(key));
        }
        String query = builder.toString();
        request = request.newBuilder().url(query).build();
        try {
            return chain.proceed(request);
        } catch (SecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    private String encodedQuery(Request request, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        builder.path(request.httpUrl().encodedPath());
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        Uri uri = builder.build();
        return uri.getPath() + "?" + uri.getQuery();
    }
}
