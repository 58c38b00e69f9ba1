// Stand-in for the NV network stack's Interceptor: sees and may rewrite each request and its response.
package com.dianping.nvnetwork;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);
    }
}
