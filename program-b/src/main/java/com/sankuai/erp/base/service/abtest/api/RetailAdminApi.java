/*
 * Declares two HTTP GET endpoints: one fetches the A/B test strategy as an unparsed String call,
 * the other an Observable of StrategyModel.
 */
package com.sankuai.erp.base.service.abtest.api;

import com.sankuai.erp.base.service.abtest.entity.StrategyModel;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Api接口定义
 */

public interface RetailAdminApi {

    /**
     * The boolean argument is sent as the ignoreSandbox query parameter.
     */
    @GET("/api/v1/ab")
    Call<String> getAbTestStrategy(@Query("ignoreSandbox") boolean checkSandbox);

    @GET("/api/v2/strategies")
    Observable<StrategyModel> getStrategies();
}
