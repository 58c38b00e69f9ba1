// Stand-in for the networking fork's Interceptor: sees and may rewrite each request and its response.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public interface Interceptor {
    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
