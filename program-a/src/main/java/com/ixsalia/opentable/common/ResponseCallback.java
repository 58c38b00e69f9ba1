/*
 * Callback run with the LqkResponse of an asynchronous request; it may throw JSONException or
 * MyException.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONException;

public interface ResponseCallback {
    /**
     * 异步执行网络请求后的回调接口
     *
     */
    void onResponse(LqkResponse response) throws JSONException, MyException;
}
