/*
 * Declares the settle-host endpoints used when registering a store: bind state, protocol fetch and
 * signing, category lists and the final settle request. Each endpoint returns an RxJava
 * Observable.
 */
package com.sankuai.erp.base.service.passport.api;

import com.sankuai.erp.base.service.passport.bean.BindResult;
import com.sankuai.erp.base.service.passport.bean.Category;
import com.sankuai.erp.base.service.passport.bean.SettlePoiReq;
import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface RegisterApi {
    @GET("api/v1/settle/check")
    Observable<Boolean> checkBindState();

    @GET("api/v2/protocols/newest")
    Observable<RetailProtocol> getProtocol(@Query("type") int type);

    /**
     * poiId is sent in the query string, while the body is sent as a raw string.
     */
    @POST("api/v2/protocols/records")
    Observable<RetailProtocol> signProtocol(@Query("poiId") String poiId, @Body String body);

    @GET("api/v1/categories")
    Observable<List<Category>> getCategories(@Query("type") int type);

    @POST("api/v2/settle")
    Observable<BindResult> bindPoi(@Body SettlePoiReq settlePoiReq);
}
