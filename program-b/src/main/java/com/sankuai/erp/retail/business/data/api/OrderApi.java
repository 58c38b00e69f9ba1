/*
 * Declares the order endpoints: an incremental pull from a last pull time and order id, a batch
 * upload, a single-order lookup and a trade-history report query. Every path starts with a slash,
 * so Retrofit resolves it from the host root and ignores any path in the base URL. For a base URL
 * ending in /svc/, /api/v1/orders/pull still goes to /api/v1/orders/pull. The pull is declared
 * twice, as an Observable and as a Call that can be executed on the calling thread.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.erp.retail.business.data.bean.order.OrderUploadRes;
import com.sankuai.erp.retail.business.data.bean.order.PullOrdersRes;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.OrderTradeHistoryResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface OrderApi {

    /**
     * lastPullTime, lastOrderId and limit are primitives, so all three are always sent and none
     * can be left out of the query.
     */
    @GET("/api/v1/orders/pull")
    Observable<PullOrdersRes> pullOrders(@Query("lastPullTime") long lastPullTime,
                                @Query("lastOrderId") long lastOrderId,
                                @Query("limit") int limit);

    /**
     * The converter writes the map as the request body, with each key naming a list of orders.
     */
    @POST("/api/v1/orders/upload")
    Observable<OrderUploadRes> uploadOrders(@Body Map<String, List<RealOrder>> body);

    /**
     * Both identifiers go in the query, and Retrofit drops a null one from the URL.
     */
    @GET("/api/v1/orders/detail")
    Observable<RealOrder> getOrder(@Query("localId") String localId, @Query("tradeNo") String tradeNo);

    /**
     * 获取订单流水
     *
     */
    @GET("/api/report/query")
    Observable<OrderTradeHistoryResponse> getOrderTradeHistory(
            @HeaderMap Map<String, String> headerMap, @Query("poiId") String poiId, @QueryMap() Map<String, Object> body);

    /**
     * 同步pull订单接口
     */
    @GET("/api/v1/orders/pull")
    Call<PullOrdersRes> syncPullOrders(@Query("lastPullTime") long lastPullTime,
                                @Query("lastOrderId") long lastOrderId,
                                @Query("limit") int limit);

}
