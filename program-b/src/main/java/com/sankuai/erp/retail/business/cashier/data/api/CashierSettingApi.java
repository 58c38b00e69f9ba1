/*
 * Retrofit interface for the odd-config endpoint: a GET returns the whole list of OddConfig
 * entries and a PUT sends one entry back, each wrapped in an RxJava Observable.
 */
package com.sankuai.erp.retail.business.cashier.data.api;

import com.sankuai.erp.retail.business.cashier.data.dto.OddConfig;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.PUT;

import java.util.List;

import rx.Observable;

public interface CashierSettingApi {
    @GET("/api/v1/odd-configs")
    Observable<List<OddConfig>> getCashierOddConfig();

    @PUT("/api/v1/odd-configs")
    Observable<Boolean> modifyCashierOddConfig(@Body OddConfig oddConfig);
}
