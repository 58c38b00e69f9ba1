/*
 * Gives the presenter's advert calls their ApiService: init builds it through RetrofitProvider,
 * and the presenter reaches it only through LazyValue's get().
 */
package com.ixsalia.main.presenter;

import com.ixsalia.dualscreenadvert.network.RetrofitProvider;
import com.ixsalia.dualscreenadvert.network.api.ApiService;
import com.ixsalia.util.LazyValue;

class AdvertServiceLazy extends LazyValue<ApiService> {
    final ProductPresenter2 presenter;

    AdvertServiceLazy(ProductPresenter2 productPresenter2) {
        this.presenter = productPresenter2;
    }

    @Override
    protected ApiService init() {
        return RetrofitProvider.INSTANCE.createService(ApiService.class);
    }
}
