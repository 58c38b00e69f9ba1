// Stand-in for the request-signing SDK. The signing scheme is the maker's and can't be had, so
// this plain stand-in signs nothing: each processor returns null ("send the request as it is")
// and adds no headers.
package com.meituan.android.common.candy;

import android.content.Context;

import java.net.URI;
import java.util.Map;

public final class CandyUtils {
    private CandyUtils() {
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType,
            Map<String, String> outgoingHeaders) {
        return null;
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
            Map<String, String> outgoingHeaders, Map<String, String> incomingHeaders) {
        return null;
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
            Map<String, String> outgoingHeaders, String method, Map<String, String> incomingHeaders) {
        return null;
    }
}
