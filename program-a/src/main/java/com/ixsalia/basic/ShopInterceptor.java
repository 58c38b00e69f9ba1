/*
 * Network hook set up by initNetworkLogging: for every intercepted call it passes the chain, the
 * URL list and the current shop id to the request signer and returns what the signer builds.
 */
package com.ixsalia.basic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.network.SignedRequestBuilder;
import com.ixsalia.util.network.entity.RetrofitInterceptorEntity;
import com.ixsalia.util.network.util.ChainResponseHandler;

import java.util.ArrayList;

import okhttp3.Interceptor;

final class ShopInterceptor implements ChainResponseHandler {
    final ArrayList urls;

    ShopInterceptor(ArrayList urls) {
        this.urls = urls;
    }

    @Nullable
    @Override
    public RetrofitInterceptorEntity handle(@NonNull Interceptor.Chain chain) {
        // The shop id is read from preferences on every request, so a change applies to the next
        // call.
        return SignedRequestBuilder.INSTANCE.buildSignedRequest(chain, urls, RootApplication.getIxsaliaPreferenceManager().getShopId());
    }
}
