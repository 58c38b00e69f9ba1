/*
 * Declares the stock endpoints. They cover summary, alarm and config reads whose URL the caller
 * supplies, conversion management, purchase and custom bills, suppliers, and hoarding alarms with
 * their rules and on/off switch. Apart from the four @Url calls, paths have no leading slash, so
 * Retrofit appends them to the base URL's own path. For a base URL ending in /svc/,
 * api/v1/suppliers goes to /svc/api/v1/suppliers. Several calls that change state reply with a raw
 * String or Integer rather than a typed result.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.erp.retail.business.stock.data.StockAlarmGoods;
import com.sankuai.erp.retail.business.stock.data.StockConversionGoods;
import com.sankuai.erp.retail.business.stock.data.StockConversionResult;
import com.sankuai.erp.retail.business.stock.data.StockCustomBill;
import com.sankuai.erp.retail.business.stock.data.StockCustomResponse;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarms;
import com.sankuai.erp.retail.business.stock.data.StockHoardingIdList;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRules;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseBill;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseResponse;
import com.sankuai.erp.retail.business.stock.data.StockSupplierReq;
import com.sankuai.erp.retail.business.stock.data.StockSupplierResp;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The hoarding list calls take pageNo and pageSize as boxed Integers, so passing null leaves that
 * parameter out of the query. The switch is set by a POST whose value travels in the query, not
 * the body. The two batch deletes are POST requests that carry an id list in the body.
 */
public interface StockApi {

    @GET
    Observable<HashMap<String, String>> getStockSummary(@Url String stock_polling_url);

    @GET
    Observable<HashMap<String, List<StockAlarmGoods>>> getStockAlarmsList(@Url String stock_alarms_url);

    /**
     * Removal is sent as a POST, and the raw Map is written as the body by the converter, with no
     * type check on its entries.
     */
    @POST
    Observable<String> deleteStockAlarms(@Url String stock_alarms_url, @Body Map param);

    /**
     * The reply is taken as a plain String, so any structure inside it is left for the caller to
     * parse.
     */
    @GET
    Observable<String> getStockConfig(@Url String stock_config_url);

    @GET("api/v1/stocks/conversions")
    Observable<StockConversionResult> getConversionList();

    /**
     * Reads the conversion switch as an Integer; changeConversionConfig below writes it back as an
     * int.
     */
    @GET("api/v1/stocks/conversions/config")
    Observable<Integer> getConversionConfig();

    @FormUrlEncoded
    @POST("api/v1/stocks/conversions/config")
    Observable<String> changeConversionConfig(@Field("value") int state);

    /**
     * Replies with an Integer, not the created conversion, so the new record itself is not
     * returned.
     */
    @POST("api/v1/stocks/conversions")
    Observable<Integer> addConversion(@Body StockConversionGoods goods);

    /**
     * conversionId goes into the path and Retrofit URL-encodes it, so reserved characters in the
     * id do not split the path.
     */
    @DELETE("api/v1/stocks/conversions/{conversionId}")
    Observable<String> deleteConversion(@Path("conversionId") String conversionId);

    /**
     * 发起进货单批量请求
     *
     * @param purchaseBill 发起向供应商进货请求信息
     * @return 商家进货单信息
     */
    @POST("api/v3/stocks/purchasebills")
    Observable<StockPurchaseResponse> purchaseSupplier(@Body StockPurchaseBill purchaseBill);

    /**
     * 查询供应商
     */
    @GET("api/v1/suppliers")
    Observable<StockSupplierResp> getSupplier();

    /**
     * 新增供应商
     */
    @POST("api/v1/suppliers")
    Observable<Long> saveSupplier(@Body StockSupplierReq supplierBody);

    /**
     * 自定义供应商进货接口
     */
    @POST("api/v3/stocks/custom")
    Observable<StockCustomResponse> customSupplier(@Body StockCustomBill body);

    /**
     * 查询囤货提醒开关
     */
    @GET("api/v1/stocks/hoarding/alarms/config")
    Observable<Integer> queryHoardingWarningSwitch();

    /**
     * 设置囤货提醒开关
     */
    @POST("api/v1/stocks/hoarding/alarms/config")
    Observable<String> hoardingWarningSwitchConfig(@Query("value") Integer status);

    /**
     * 查询囤货提醒规则列表（分页）
     */
    @GET("api/v1/stocks/hoarding/alarms/rules")
    Observable<StockHoardingRules> queryRules(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    /**
     * 查询囤货提醒信息
     */
    @GET("api/v1/stocks/hoarding/alarms/skus")
    Observable<StockHoardingAlarms> queryHoardingWarnings(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer
            pageSize);

    /**
     * 批量删除囤货提醒规则
     *
     * @param ids id列表
     */
    @POST("api/v1/stocks/hoarding/alarms/rules/alarm/ruleIds")
    Observable<String> deleteRule(@Body StockHoardingIdList.Rules ids);

    /**
     * 批量删除囤货提醒
     *
     * @param ids id列表
     */
    @POST("api/v1/stocks/hoarding/alarms/skus")
    Observable<String> deleteHoardingWarnings(@Body StockHoardingIdList.Alarms ids);

    /**
     * 新增囤货提醒规则
     */
    @POST("api/v1/stocks/hoarding/alarms/rules")
    Observable<String> addRules(@Body StockHoardingRules rule);

    /**
     * 修改囤货提醒规则
     *
     * @param id   提醒规则对应id
     * @param rule 一个具体提醒规则
     */
    @POST("api/v1/stocks/hoarding/alarms/rules/{ruleId}")
    Observable<String> updateRule(@Path("ruleId") Long id, @Body StockHoardingRule rule);

}
