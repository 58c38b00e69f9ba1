/*
 * Declares three GET endpoints, for tenant state, store state and the brand check, each returned
 * as an RxJava Observable. The paths resolve against the base URL given when TenantApiProvider
 * creates the proxy.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport.api;

import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.TenantState;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

public interface TenantApi {

    @GET("api/v1/tenants/state")
    Observable<TenantState> getTenantState();

    @GET("api/v1/pois/state")
    Observable<PoiState> getPoiState();

    @GET("api/v1/tenants/check-brand")
    Observable<Boolean> checkBrand();
}
