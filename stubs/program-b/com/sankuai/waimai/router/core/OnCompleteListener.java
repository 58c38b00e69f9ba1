// Stand-in for the URI router's OnCompleteListener: told how a started request ended.
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
