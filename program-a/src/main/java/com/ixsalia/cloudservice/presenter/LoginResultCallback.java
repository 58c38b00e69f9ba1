package com.ixsalia.cloudservice.presenter;

import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONObject;

/**
 * Result of {@link LoginController#verifyAccount}: the server's answer, its data on a refusal,
 * whether the attempt counts towards the retry limit, and the request that was checked.
 */
public interface LoginResultCallback {
    void onResult(LqkResponse response, JSONObject data, boolean counted, AccountLoginRequest userInfo);
}
