// Stand-in for the URI router's UriCallback: an interceptor or handler says go on, or stops with a result code.
package com.sankuai.waimai.router.core;

public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
