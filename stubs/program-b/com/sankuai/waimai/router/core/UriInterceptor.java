// Stand-in for the URI router's UriInterceptor: runs before a route's handler and may stop it.
package com.sankuai.waimai.router.core;

public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
