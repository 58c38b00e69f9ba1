/*
 * Declares the member-management HTTP endpoints as a Retrofit-style interface. Each method's
 * annotation gives the HTTP verb and path: @Path fills placeholders such as {memberNo}, @Query
 * appends URL parameters, and @Body sends an object as the request body. Every call returns an
 * RxJava Observable of the decoded response. The calls cover member lookup and status, points,
 * stored-value payment and recharge, SMS marketing, and settings. Two methods take their URL at
 * call time through @Url, using the path constants declared in this interface.
 */
package com.sankuai.erp.member.sdk.data.api;

import com.sankuai.erp.member.sdk.data.bean.AllMember;
import com.sankuai.erp.member.sdk.data.bean.AllSmsOrder;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeReq;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberBaseSetting;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.member.sdk.data.bean.MemberCancelPay;
import com.sankuai.erp.member.sdk.data.bean.MemberConfirmPay;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.data.bean.MemberPaymentList;
import com.sankuai.erp.member.sdk.data.bean.MemberPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRuleBean;
import com.sankuai.erp.member.sdk.data.bean.MemberRefund;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.MemberStatics;
import com.sankuai.erp.member.sdk.data.bean.MemberTryPay;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.data.bean.ModifyScoreReq;
import com.sankuai.erp.member.sdk.data.bean.SmsOrderStatus;
import com.sankuai.erp.member.sdk.data.bean.SmsPrePayBody;
import com.sankuai.erp.member.sdk.data.bean.SmsPrePayRespBody;
import com.sankuai.erp.member.sdk.data.bean.SmsPriceResp;
import com.sankuai.erp.member.sdk.data.bean.SmsProtocolVersion;
import com.sankuai.erp.member.sdk.data.bean.SmsRecord;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Most paths start with "/", which resolves against the host root of the base URL and ignores any
 * path the base URL carries. The two import URL constants have no leading slash, so they resolve
 * relative to the base URL's path instead. Most endpoints use /api/v1; getAllMember, searchMember
 * and smsPrePay use /api/v2.
 */
public interface MemberApi {

    //会员查询相关
    @GET("/api/v1/crm/members/{memberNo}/base")
    Observable<MemberDetail> getMemberDetail(@Path("memberNo") String memberNo,
                                                @Query("customerId") String customerId);

    /**
     * Shares the memberNo path value and customerId query with getMemberDetail and differs only in
     * the last segment. For example, memberNo "123" and customerId "9" request
     * /api/v1/crm/members/123/assets?customerId=9.
     */
    @GET("/api/v1/crm/members/{memberNo}/assets")
    Observable<MemberAssets> getMemberAssets(@Path("memberNo") String memberNo,
                                                @Query("customerId") String customerId);

    /**
     * A paged list in which all four arguments become query parameters. The int values are sent as
     * decimal text, e.g. type=1&pageNo=2&pageSize=20.
     */
    @GET("/api/v1/crm/property/records")
    Observable<List<MemberBillRecord>> getPropertyRecords(@Query("type") int type,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("customerId") String customerId);

    /**
     * Paging is the only input here; unlike most member calls, no customerId is sent.
     */
    @GET("/api/v2/crm/members")
    Observable<AllMember> getAllMember(@Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize);


    // 查询会员
    @GET("/api/v2/crm/members/{memberNo}")
    Observable<List<Member>> searchMember(@Path("memberNo") String userProperties,
                                                @Query("customerId") String customerId);

    /**
     * 修改会员积分
     */
    @POST("/api/v1/crm/points")
    Observable<Boolean> modifyPoints(@Body ModifyScoreReq modifyScoreReq);

    /**
     * 获取当前可用短信数量
     * @return
     */
    @GET("/api/v1/crm/AvailableSmsCount")
    Observable<Long> getAvailableSmsCount();

    /**
     * 冻结会员
     */
    @PUT("/api/v1/crm/members/{memberNo}/deactivate")
    Observable<Object> freezeMember(@Path("memberNo") String memberNo,
                                               @Query("customerId") String customerId);

    /**
     * 解冻会员
     */
    @PUT("/api/v1/crm/members/{memberNo}/activate")
    Observable<Object> unfreezeMember(@Path("memberNo") String memberNo,
                                                 @Query("customerId") String customerId);

    /**
     * 会员退会
     */
    @PUT("/api/v1/crm/members/{memberNo}/logout")
    Observable<MemberUnRegister> unregister(@Path("memberNo") String memberNo,
                                                   @Query("poiId") String poiId,
                                                   @Query("customerId") String customerId);

    String URL_GET_IMPORT_URL = "api/v1/imports/url";
    String URL_SEND_IMPORT_URL = "api/v1/imports/url-sending";

    /**
     * 获取数据迁移的URL
     */
    @GET
    Observable<String> getImportUrl(@Url String type);

    /**
     * 发送数据迁移的URL
     */
    @POST
    Observable<Object> sendImportUrl(@Url String type, @Body Map<String, String> map);


    /**
     * 获取会员消费规则
     */
    @GET("/api/v1/crm/openInfo")
    Observable<MemberRule> getMemberRule();

    /**
     * Takes no arguments and returns one MemberRechargeRuleBean rather than a list.
     */
    @GET("/api/v1/crm/members/asset/rules")
    Observable<MemberRechargeRuleBean> getRechargeRules();

    /**
     * 获取会员等级
     */
    @GET("/api/v1/crm/memberlevels")
    Observable<List<MemberLevel>> getLevels();

    /**
     * 获取会员统计数据
     */
    @GET("/api/v1/crm/members/counts")
    Observable<MemberStatics> getMemberStatics();

    /**
     * customerId is a long here but a String in most other methods. Either way it is sent as
     * decimal text, e.g. 42 becomes customerId=42.
     */
    @GET("/api/v1/crm/bills/order")
    Observable<List<MemberBillInfo>> getMemberBillInfo(@Query("customerId") long customerId,
                                                                 @Query("orderId") String orderId);
    /**
     * 会员储值整合
     */
    @GET(value = "/api/v1/crm/bills/asset/prepay")
    Observable<MemberBillPrePay> billPrePay(@Query("customerId") String customerId,
                                               @Query("memberNo") String memberNo,
                                               @Query("timestamp") long timestamp);

    /**
     * A GET that identifies the member only by customerId and returns a MemberPaymentList.
     */
    @GET(value = "/api/v1/crm/payment/due")
    Observable<MemberPaymentList> duePay(@Query("customerId") String customerId);

    /**
     * cancelPay, confirmPay, prePay and tryPay share one shape: a request object as the body plus
     * an int operator query parameter. For example, operator 3 posts to
     * /api/v1/crm/cancelPay?operator=3.
     */
    @POST(value = "/api/v1/crm/cancelPay")
    Observable<List<MemberPayment>> cancelPay(@Body MemberCancelPay cancelPay, @Query("operator") int operator);

    /**
     * Unlike the other three payment calls, which return a list of MemberPayment, this one returns
     * a single MemberBillInfo.
     */
    @POST(value = "/api/v1/crm/confirmPay")
    Observable<MemberBillInfo> confirmPay(@Body MemberConfirmPay confirmPay, @Query("operator") int operator);

    /**
     * Same body-plus-operator form as cancelPay, returning the resulting MemberPayment list.
     */
    @POST(value = "/api/v1/crm/prePay")
    Observable<List<MemberPayment>> prePay(@Body MemberPrePay prePay, @Query("operator") int operator);

    /**
     * Same form as prePay, posting to a separate tryPay path and returning a MemberPayment list.
     */
    @POST(value = "/api/v1/crm/tryPay")
    Observable<List<MemberPayment>> tryPay(@Body MemberTryPay tryPay, @Query("operator") int operator);

    //会员储值退款
    //参数
    //body: com.sankuai.erp.member.sdk.data.bean.MemberRefund
    @POST(value = "/api/v1/crm/refund")
    Observable<Boolean> refund(@Body MemberRefund memberRefund);

    /********** 会员储值 ***********/
    @POST(value = "/api/v1/crm/bills/assets")
    Observable<BillAssetRechargeResp> doAssets(@Body BillAssetRechargeReq amount);

    /**
     * The billId string is substituted into the path, and the POST carries no body. Its Object
     * result is untyped, so callers read nothing structured from the response.
     */
    @POST(value = "/api/v1/crm/bills/{billId}/refund")
    Observable<Object> refundAssets(@Path("billId") String billId);

    /**
     * 查询对应的退单情况
     */
    @GET(value = "/api/v1/crm/checkCanRefundReward")
    Observable<Boolean> checkRefund(@Query("orderId") String orderId);
    /********** 短信营销 ***********/

    @SuppressWarnings("all")
    public static final int YODA_SLIDER = 121060;

    /**
     * 发送验证码
     */
    @GET(value = "/api/v1/crm/sendcode")
    Observable<Boolean> sendSmsCode(@Query("memberNo") String memberNo,
                                                  @Query("customerId") String userPropertyJsonStr,
                                                  @Query("type") Integer type,
                                                  @Query("deposit") Long deposit);

    /**
     * 校验验证码
     */
    @GET(value = "/api/v1/crm/verifycode")
    Observable<Boolean> verifySmsCode(@Query("memberNo") String memberNo,
                                                @Query("customerId") String userPropertyJsonStr,
                                                @Query("smsCode") String smsCode,
                                                @Query("type") Integer type);

    /**
     * 获取短信营销规则数据
     */
    @GET(value = "/api/v1/crm/smsRule")
    Observable<List<SmsSendRule>> getSmsRules(@Query("smsType") int smsType);

    /**
     * 编辑短信营销规则
     */
    @PUT(value = "/api/v1/crm/smsRule")
    Observable<Object> saveSmsRule(@Body SmsSendRule smsSendRule);

    /**
     * 获取短信协议版本
     */
    @GET(value = "/api/v1/crm/smsProtocol")
    Observable<Boolean> getSmsProtocol(@Query("version") String version);

    /**
     * 保存短信协议版本
     */
    @PUT(value = "/api/v1/crm/smsProtocol")
    Observable<Object> saveSmsProtocol(@Body SmsProtocolVersion smsSendRule);

    /**
     * 获取短信价格列表
     */
    @GET(value = "/api/v1/crm/smsPriceList")
    Observable<SmsPriceResp> getSmsPriceList();

    /**
     * 短信套餐购买
     */
    @POST(value = "/api/v2/crm/smsPrePay")
    Observable<SmsPrePayRespBody> smsPrePay(@Body SmsPrePayBody smsPrePayBody);

    /**
     * 获取短信套餐购买结果
     */
    @GET(value = "/api/v1/crm/smsOrderStatus")
    Observable<SmsOrderStatus> getSmsOrderStatus(@Query("id") int id);

    /**
     * 获取短信记录
     */
    @GET(value = "/api/v1/crm/smsRecord")
    Observable<List<SmsRecord>> getSmsRecords();

    /**
     * 获取短信订单
     */
    @GET(value = "/api/v1/crm/smsOrders")
    Observable<AllSmsOrder> getSmsOrders(@Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize);

    /**
     * 获取短信验证规则
     */
    @GET(value = "/api/v1/crm/tenantVerifyConfig")
    Observable<SmsVerifyRule> getTenantVerifyConfig();

    /**
     * Sends back the same SmsVerifyRule type that getTenantVerifyConfig returns, so a fetched rule
     * can be edited and saved with a PUT to the same path.
     */
    @PUT(value = "/api/v1/crm/tenantVerifyConfig")
    Observable<Object> saveTenantVerifyConfig(@Body SmsVerifyRule smsVerifyRule);

    /********** 会员基础信息 ***********/

    /**
     * 保存会员基础信息
     */
    @PUT(value = "/api/v1/crm/basesetting")
    Observable<Object> saveBaseSetting(@Body MemberBaseSetting memberBaseSetting);


    /**
     * 保存会员规则
     */
    @PUT(value = "/api/v1/crm/memberRule")
    Observable<Object> saveMemberRule(@Body MemberRule memberRule);

    /**
     * 更新会员等级
     */
    @POST(value = "/api/v1/crm/memberLevel")
    Observable<Object> updateMemberLevel(@Body MemberLevel memberLevel);
}
