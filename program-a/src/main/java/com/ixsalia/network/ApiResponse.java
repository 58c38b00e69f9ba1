package com.ixsalia.network;

/**
 * Body of a signed Retrofit call (see {@link ApiService}): the decoded text of the server's
 * answer, made by {@link ResponseBodyConverter}.
 */
public class ApiResponse {

    private final String content;

    public ApiResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
