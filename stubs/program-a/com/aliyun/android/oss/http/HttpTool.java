// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): URI encoding, the OSS request
// signature ("OSS <id>:<base64 HMAC-SHA1>"), headers and reading answers.
package com.aliyun.android.oss.http;

import android.util.Base64;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpTool {

    /** Percent-encodes each path segment, keeping the slashes. */
    public String encodeUri(String uri) {
        StringBuilder out = new StringBuilder();
        String[] parts = uri.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                out.append('/');
            }
            try {
                out.append(URLEncoder.encode(parts[i], "UTF-8").replace("+", "%20").replace("%7E", "~"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString();
    }

    /**
     * The Authorization header: HMAC-SHA1 with the secret key over verb, Content-MD5, Content-Type
     * and date (one per line), then the canonical OSS headers and the resource.
     */
    public static String generateAuthorization(String accessId, String secretKey, String method, String contentMd5,
                                               String contentType, String date, String canonicalizedOssHeaders,
                                               String resource) {
        String toSign = method + "\n" + nullToEmpty(contentMd5) + "\n" + nullToEmpty(contentType) + "\n"
                + nullToEmpty(date) + "\n" + nullToEmpty(canonicalizedOssHeaders) + nullToEmpty(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(nullToEmpty(secretKey).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return "OSS " + accessId + ":" + signature;
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign the request", e);
        }
    }

    /** Adds the header only when it has a value. */
    public static void addHeader(HttpRequest request, String name, String value) {
        if (value != null && value.length() > 0) {
            request.addHeader(name, value);
        }
    }

    public static Map<String, String> getHeaders(HttpResponse response) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (response == null) {
            return headers;
        }
        for (Header header : response.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
