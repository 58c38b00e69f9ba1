package com.ixsalia.cloudservice.presenter;

import com.ixsalia.util.network.entity.LqkResponse;

/**
 * Result of {@link LoginController#autoLogin}: on success the account and password the token
 * stands for, else null.
 */
public interface ChinaMobileCallback {
    void onResult(LqkResponse response, AccountLoginRequest userInfo);
}
