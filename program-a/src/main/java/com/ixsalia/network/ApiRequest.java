package com.ixsalia.network;

/**
 * Body of a signed Retrofit call (see {@link ApiService}): the JSON text that
 * {@link RequestBodyConverter} encodes into the form body.
 */
public class ApiRequest {

    private final String content;

    public ApiRequest(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
