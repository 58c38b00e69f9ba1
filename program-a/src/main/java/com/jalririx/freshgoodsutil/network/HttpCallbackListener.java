package com.jalririx.freshgoodsutil.network;

/**
 * Result of a request sent through {@link HttpUtils}: the response body, or the failure.
 */
public interface HttpCallbackListener {
    void onFinish(String response);

    void onError(Exception e);
}
