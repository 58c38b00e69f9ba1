/*
 * Declares the Waimai order endpoints. They cover binding state, cancel reasons, order lists and
 * status counts, order detail, and accepting or rejecting orders. They also cover polling for new
 * orders, delivery fees, calling and confirming delivery, refunds, and setting the order mode.
 * Reads use GET with query or path values. Every PUT carries a request object as its body except
 * setOrderMode, whose values travel in the query. Paths start with a slash, so Retrofit resolves
 * them from the host root, not under any path in the base URL.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderReceiveResult;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderResponse;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderStatusBean;
import com.sankuai.erp.retail.business.data.bean.waimai.ReasonData;
import com.sankuai.erp.retail.business.data.bean.waimai.RefundOrderCountBean;
import com.sankuai.erp.retail.business.data.bean.waimai.RejectOrderResponse;
import com.sankuai.erp.retail.business.data.bean.waimai.ShippingInfo;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiBindState;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiOrderBean;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiPollingBean;
import com.sankuai.erp.retail.business.data.bean.waimai.request.DeliverInfoReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.DeliveryRequestParameter;
import com.sankuai.erp.retail.business.data.bean.waimai.request.OrderIdRequestParameter;
import com.sankuai.erp.retail.business.data.bean.waimai.request.ReceiveOrderReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.RejectOrderReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.RejectRefundRequestParameter;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface WaimaiApi {

    /**
     * 获取绑定状态
     */
    @GET("/api/v1/wm/bindings/poi")
    Observable<WaimaiBindState> getBindState(@Query("poiId") String poiId);

    /**
     * 获取取消原因列表
     */
    @GET("/api/v1/wm/reasons")
    Observable<List<ReasonData>> getCancelReasonList(@Query("type") String reasonType);

    /**
     * 获取订单列表
     */
    @GET("/api/v2/wm/orders")
    Observable<List<WaimaiOrderBean>> getOrderList(@QueryMap Map<String, String> params);

    /**
     * 获取订单列表状态
     */
    @GET("/api/v1/wm/orders/aggregate")
    Observable<List<OrderStatusBean>> getOrderListStatus();

    /**
     * 订单详情
     */
    @GET("/api/v1/wm/orders/id/{id}")
    Observable<OrderDetailBean> getDetailById(@Path("id") String orderId);

    /**
     * 拒接订单
     */
    @PUT("/api/v2/wm/orders/rejection")
    Observable<RejectOrderResponse> rejectOrder(@Body RejectOrderReq body);

    /**
     * 接单
     */
    @PUT("/api/v1/wm/orders/confirmation")
    Observable<List<OrderReceiveResult>> ordersConfirmation(@Body ReceiveOrderReq body);

    /**
     * 订单轮询
     */
    @GET("/api/v1/wm/orders/new")
    Observable<WaimaiPollingBean> getNewOrders(@Query("time") long time, @Query("poiId") String poiId);

    /**
     * 配送方式
     */
    @PUT("/api/v1/wm/zb/pre/orders")
    Observable<OrderResponse> preOrderDeliverCrowd(@Body DeliverInfoReq param);

    /**
     * 呼叫配送
     */
    @PUT("/api/v1/wm/zb/orders")
    Observable<Boolean> confirmOrderDeliverCrowd(@Body DeliverInfoReq param);

    /**
     * 获取配送费
     *
     * @param params 请求参数
     */
    @GET("/api/v1/wm/zb/orders/fees")
    Observable<List<ShippingInfo>> getDeliverFees(@QueryMap Map<String, String> params);

    /**
     * 餐品配送
     */
    @PUT("/api/v1/wm/orders/delivery")
    Observable<Boolean> delivery(@Body DeliveryRequestParameter param);

    /**
     * 餐品确认送达
     */
    @PUT("/api/v1/wm/orders/delivery/ok")
    Observable<Boolean> confirmDelivery(@Body OrderIdRequestParameter param);

    /**
     * 获取待处理退款订单数量
     */
    @GET("/api/v1/wm/orders/refund/count")
    Observable<RefundOrderCountBean> getRefundOrderCount(@QueryMap Map<String, String> params);

    /**
     * 获取退款订单列表
     */
    @GET("/api/v1/wm/orders/refund")
    Observable<List<WaimaiOrderBean>> getRefundOrderList(@QueryMap Map<String, String> params);

    /**
     * 同意退款
     */
    @PUT("/api/v1/wm/orders/refund/confirmation")
    Observable<Boolean> agreeRefund(@Body OrderIdRequestParameter param);


    /**
     * 拒绝退款
     */
    @PUT("/api/v1/wm/orders/refund/rejection")
    Observable<Boolean> rejectRefund(@Body RejectRefundRequestParameter param);


    /**
     * 设置营业状态
     */
    @PUT("/api/v1/wm/orders/mode")
    Observable<Boolean> setOrderMode(@QueryMap Map<String, String> body);

}
