/*
 * Declares the goods endpoints for the HTTP client that GoodsApiClient builds from this interface.
 * All methods except the increment pull take the full request address through @Url, so callers
 * build each path themselves. The increment pull instead uses a fixed relative path plus query
 * parameters. Methods return either a Call, which the caller must execute or enqueue, or an rx
 * Observable, which sends the request when it is subscribed to.
 */
package com.sankuai.erp.retail.business.goods.data.api;

import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.IncrementPullGoodsRes;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.data.dto.BatchDealPostData;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsFields;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface GoodsApi {

    /**
     * Both ids and customFields are appended to pathUri as query parameters. The Observable method
     * below sends the same request, only with a different return type.
     */
    @GET
    Call<List<GoodsFields>> queryGoodsFieldsById(
            @Url String pathUri,
            @Query("ids") String ids,
            @Query("customFields") String customFields);

    @GET
    Observable<List<GoodsFields>> queryGoodsFieldsByIds(
            @Url String pathUrl,
            @Query("ids") String ids,
            @Query("customFields") String customFields);

    /**
     * The relative path is resolved against the factory's base address. The three values are sent
     * as query parameters under the names shown.
     */
    @GET("api/v2/goods/increment-pulling")
    Call<IncrementPullGoodsRes> syncIncrementPullGoods(@Query("minTimestamp") long minTimestamp,
                                                       @Query("minSkuId") long minSkuId,
                                                       @Query("limit") int limit);

    /**
     * 批量删商品
     */
    @POST
    Observable<Object> batchDeleteGoods(@Url String pathUrl, @Body BatchDealPostData postData);

    /**
     * The map is sent as a JSON object body through the client's Gson. Only the keys the caller
     * adds are written.
     */
    @POST
    Observable<Object> batchExport(@Url String pathUrl, @Body Map<String, String> map);

    /**
     * 批量修改商品分类
     */
    @POST
    Observable<Object> batchChangeCategory(@Url String pathUrl, @Body BatchDealPostData postData);

    @GET
    Observable<String> getImportUrl(@Url String url);

    /**
     * The filters map becomes the JSON request body, while the target address comes entirely from
     * the caller.
     */
    @POST
    Observable<Object> sendImportUrl(@Url String url, @Body Map<String, String> filters);


    @GET
    Observable<List<GoodsCategory>> getGoodsCategoryList(@Url String url);

    /**
     * 新增商品。
     */
    @POST
    Observable<Goods> addGoods(@Url String url, @Body GoodsStandardProduct request);

    /**
     * 更新商品。
     */
    @PUT
    Observable<Goods> updateGoodsDiff(@Url String url, @Body Map<String, Object> request);

    /**
     * 添加单个商品分类。
     */
    @POST
    Observable<GoodsCategoryExt> addGoodsCategory(@Url String url, @Body GoodsCategory category);

    /**
     * 删除单个商品分类。
     */
    @DELETE
    Observable<Object> deleteGoodsCategory(@Url String url);

    /**
     * 更新单个商品分类。
     */
    @PUT
    Observable<GoodsCategoryExt> updateGoodsCategory(@Url String url, @Body GoodsCategory category);

    /**
     * 扫码获取商品信息。
     */
    @GET
    Observable<GoodsStandardProduct> barcodeQuerying(@Url String url);

    /**
     * 生成条码
     */
    @POST
    Observable<String> generateBarcode(@Url String url);

    @GET
    Observable<List<Unit>> getUnitList(@Url String url);
    /**
     * 获取条码生成填充描述
     */
    @GET
    Observable<BarcodeScaleFillings> barcodeScaleFillings(@Url String url);
}
