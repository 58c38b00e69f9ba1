/*
 * Declares the promotion endpoints under /retail/api/v1/campaign. They cover create, edit, read,
 * list, delete, start and stop, a status count, and a separate list of promotions available to the
 * business. A single promotion is addressed by a long campaignId in the path. Creation answers
 * with a Long, and edit, delete, start and stop answer only with a Boolean.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsGetRes;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * Create and update take a free-form map as the body, so field names and value types are not
 * checked at compile time. The two list calls turn each map entry into a query parameter, and
 * Retrofit throws an exception for a null key or value in those maps. Start and stop are PUT
 * requests that carry nothing but the path.
 */
public interface PromotionApi {

    /**
     * 创建优惠
     */
    @POST("/retail/api/v1/campaign/admin/promotions")
    Observable<Long> createPromotion(@Body Map<String, Object> body);

    /**
     * 编辑优惠
     */
    @PUT("/retail/api/v1/campaign/admin/promotions/{campaignId}")
    Observable<Boolean> updatePromotion(@Path("campaignId") long campaignId, @Body Map<String, Object> body);

    /**
     * 获取优惠
     */
    @GET("/retail/api/v1/campaign/admin/promotions/{campaignId}")
    Observable<Promotion> getPromotion(@Path("campaignId") long campaignId);

    /**
     * 获取所有优惠
     */
    @GET("/retail/api/v1/campaign/admin/promotions")
    Observable<PromotionsGetRes> getPromotions(@QueryMap Map<String, Object> bodyMap);

    /**
     * 获取商家所有可用优惠
     */
    @GET("/retail/api/v1/campaign/business/promotions")
    Observable<PromotionsGetRes> getPromotionsInBusiness(@QueryMap Map<String, Object> bodyMap);

    /**
     * 删除优惠
     */
    @DELETE("/retail/api/v1/campaign/admin/promotions/{campaignId}")
    Observable<Boolean> deletePromotion(@Path("campaignId") long campaignId);

    /**
     * 启动优惠
     */
    @PUT("/retail/api/v1/campaign/admin/promotions/{campaignId}/start")
    Observable<Boolean> startPromotion(@Path("campaignId") long campaignId);

    /**
     * 结束优惠
     */
    @PUT("/retail/api/v1/campaign/admin/promotions/{campaignId}/stop")
    Observable<Boolean> stopPromotion(@Path("campaignId") long campaignId);

    /**
     * 获取优惠状态统计
     */
    @GET("/retail/api/v1/campaign/admin/promotions/status-count")
    Observable<PromotionsStatusCount> getPromotionsStatusCount();

}
