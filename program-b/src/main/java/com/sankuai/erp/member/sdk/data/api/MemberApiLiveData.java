/*
 * Declares the HTTP endpoints of the member service: member lookup and profile edits, wallet
 * recharge and refund, checkout payments, member levels and rules, SMS sending, ordering and
 * verification settings, points changes and member import. Each method maps to one request through
 * annotations: a path given in @GET, @POST, @PUT or @HTTP, path segments filled from @Path
 * arguments, @Query arguments appended as query parameters, and a @Body object serialized as the
 * request body. Every method returns a LiveData of MemberNetworkResult, so a caller observes the
 * outcome rather than receiving it from the call itself. The interface holds no state; its only
 * fields are two relative import paths, and the two import methods take their whole address from a
 * @Url argument instead of an annotation path.
 */
package com.sankuai.erp.member.sdk.data.api;

import android.arch.lifecycle.LiveData;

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
import com.sankuai.erp.member.sdk.data.bean.MemberChangeCard;
import com.sankuai.erp.member.sdk.data.bean.MemberConfirmPay;
import com.sankuai.erp.member.sdk.data.bean.MemberCreate;
import com.sankuai.erp.member.sdk.data.bean.MemberCreateRespBody;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.data.bean.MemberPaymentList;
import com.sankuai.erp.member.sdk.data.bean.MemberPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdResponse;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdSetReq;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdVerifyReq;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRuleBean;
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
import com.sankuai.erp.retail.repository.MemberNetworkResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HTTP;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface MemberApiLiveData {
    String URL_GET_IMPORT_URL = "api/v1/imports/url";
    String URL_SEND_IMPORT_URL = "api/v1/imports/url-sending";

    /**
     * 查询会员信息列表
     *
     * @param key
     * @param customerId
     * @return
     */
    @GET("/api/v2/crm/members/{memberNo}")
    LiveData<MemberNetworkResult<List<Member>>> searchMember(
            @Path("memberNo") String key,
            @Query("customerId") String customerId);

    /**
     * 获取所有会员列表
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/api/v2/crm/members")
    LiveData<MemberNetworkResult<AllMember>> getAllMember(@Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize);

    /**
     * 获取会员信息详情
     *
     * @param key
     * @param customerId
     * @return
     */
    @GET("/api/v1/crm/members/{memberNo}/base")
    LiveData<MemberNetworkResult<MemberDetail>> getMemberDetail(@Path("memberNo") String key,
                                                                @Query("customerId") String customerId);


    /**
     * 更新会员信息详情
     *
     * @param memberNo
     * @param customerId
     * @return
     */
    @PUT("/api/v1/crm/members/{memberNo}/base")
    LiveData<MemberNetworkResult<Object>> updateMemberDetail(@Path("memberNo") String memberNo,
                                                             @Body MemberDetail baseSetting,
                                                             @Query("customerId") String customerId);

    /**
     * 钱包充值
     *
     * @param data
     * @return
     */
    @POST("/api/v1/crm/bills/assets")
    LiveData<MemberNetworkResult<BillAssetRechargeResp>> doAssets(
            @Body BillAssetRechargeReq data);

    /**
     * 钱包退款
     *
     * @param billId
     * @return
     */
    @POST("/api/v1/crm/bills/{billId}/refund")
    LiveData<MemberNetworkResult<Object>> refundAssets(@Path("billId") String billId);

    /**
     * 预支付
     *
     * @param data
     * @param operator
     * @return
     */
    @POST("/api/v1/crm/prePay")
    LiveData<MemberNetworkResult<List<MemberPayment>>> prePay(
            @Body MemberPrePay data,
            @Query("operator") int operator);


    /**
     * 正式支付
     *
     * @param confirmPay
     * @param operator
     * @return
     */
    @POST("/api/v1/crm/confirmPay")
    LiveData<MemberNetworkResult<MemberBillInfo>> confirmPay(
            @Body MemberConfirmPay confirmPay,
            @Query("operator") int operator);

    /**
     * 试结账
     *
     * @param tryPayReq
     * @param operator
     * @return
     */
    @POST("/api/v1/crm/tryPay")
    LiveData<MemberNetworkResult<List<MemberPayment>>> tryPay(@Body MemberTryPay tryPayReq,
                                                              @Query("operator") int operator);

    /**
     * 取消支付
     *
     * @param cancelPayReq
     * @return
     */
    @POST("/api/v1/crm/cancelPay")
    LiveData<MemberNetworkResult<List<MemberPayment>>> cancelPay(
            @Body MemberCancelPay cancelPayReq,
            @Query("operator") int operator);

    /**
     * 修改会员卡号
     *
     * @param data 数据
     * @return 数据
     */
    @POST("/api/v1/crm/members/changecard")
    LiveData<MemberNetworkResult<Boolean>> changeMemberCardNo(@Body MemberChangeCard data);

    /**
     * 获取所有的会员等级
     *
     * @return
     */
    @GET("/api/v1/crm/memberlevels")
    LiveData<MemberNetworkResult<List<MemberLevel>>> getLevels();

    /**
     * 批量替换会员等级
     *
     * @return
     */
    @PUT("/api/v1/crm/memberLevel/batch")
    LiveData<MemberNetworkResult<Boolean>> replaceMemberLevels(
            @Body List<MemberLevel> memberLevels);

    /**
     * 新增会员等级
     *
     * @param level
     * @return
     */
    @POST("/api/v1/crm/memberLevel")
    LiveData<MemberNetworkResult<Boolean>> addMemberLevel(@Body MemberLevel level);

    /**
     * 更新
     *
     * @param level
     * @return
     */
    @PUT("/api/v1/crm/memberLevel")
    LiveData<MemberNetworkResult<Boolean>> updateMemberLevel(@Body MemberLevel level);

    /**
     * 删除
     *
     * @param levelInfo
     * @return
     */
    @HTTP(method = "DELETE", path = "/api/v1/crm/memberLevel", hasBody = true)
    LiveData<MemberNetworkResult<Boolean>> deleteMemberLevel(@Body MemberLevel levelInfo);


    /**
     * 新增会员
     *
     * @param memberCreate
     * @return
     */
    @POST("/api/v1/crm/newmembers")
    LiveData<MemberNetworkResult<MemberCreateRespBody>> createMember(@Body MemberCreate memberCreate);

    /**
     * 获取会员资产信息
     *
     * @param memberNo
     * @param customerId
     * @return
     */
    @GET("/api/v1/crm/members/{memberNo}/assets")
    LiveData<MemberNetworkResult<MemberAssets>> getMemberAssets(
            @Path("memberNo") String memberNo,
            @Query("customerId") String customerId);

    /**
     * 注销会员
     *
     * @param memberNo
     * @param poiId
     * @param customerId
     * @return
     */
    @PUT("/api/v1/crm/members/{memberNo}/logout")
    LiveData<MemberNetworkResult<MemberUnRegister>> unregister(@Path("memberNo") String memberNo,
                                                               @Query("poiId") String poiId,
                                                               @Query("customerId") String customerId);

    /**
     * 冻结会员
     *
     * @param key
     * @return
     */
    @PUT("/api/v1/crm/members/{memberNo}/deactivate")
    LiveData<MemberNetworkResult<Object>> freezeMember(@Path("memberNo") String key,
                                                       @Query("customerId") String customerId);

    /**
     * 解冻会员
     *
     * @param memberNo
     * @return
     */
    @PUT("/api/v1/crm/members/{memberNo}/activate")
    LiveData<MemberNetworkResult<Object>> unfreezeMember(@Path("memberNo") String memberNo,
                                                         @Query("customerId") String customerId);


    /**
     * 获取会员中心-最近流水
     *
     * @param type
     * @param pageNo
     * @param pageSize
     * @param customerId
     * @return
     */

    @GET("/api/v1/crm/property/records")
    LiveData<MemberNetworkResult<List<MemberBillRecord>>> getPropertyRecords(
            @Query("type") int type,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("customerId") String customerId);

    /**
     * 重置密码
     *
     * @param customerId
     * @return
     */
    @PUT("/api/v1/crm/resetPwd")
    LiveData<MemberNetworkResult<MemberPwdResponse>> resetPassword(@Query(
            "customerId") String customerId);

    /**
     * 设置密码
     *
     * @param data
     * @return
     */
    @PUT("/api/v1/crm/payPwd")
    LiveData<MemberNetworkResult<MemberPwdResponse>> setPassword(@Body MemberPwdSetReq data);

    /**
     * 验证密码
     *
     * @param data
     * @return
     */
    @POST("/api/v1/crm/verifyPayPwd")
    LiveData<MemberNetworkResult<MemberPwdResponse>> verifyPassword(@Body MemberPwdVerifyReq data);

    /**
     * 拉取订单
     */
    @GET("/api/v1/crm/payment/due")
    LiveData<MemberNetworkResult<MemberPaymentList>> duePay(@Query("customerId") String customerId);

    /**
     * 资产拉单
     *
     * @return
     */
    @GET("/api/v1/crm/bills/asset/prepay")
    LiveData<MemberNetworkResult<MemberBillPrePay>> billPrePay(
            @Query("customerId") String customerId,
            @Query("memberNo") String memberNo,
            @Query("timestamp") long timestamp);

    /**
     * Reads the member rule from the openInfo path, while saveMemberRule writes it with a PUT to a
     * different path, memberRule. A change to where rules live therefore has to touch both
     * annotations.
     */
    @GET("/api/v1/crm/openInfo")
    LiveData<MemberNetworkResult<MemberRule>> getMemberRule();

    /**
     * Sends exactly the same parameterless GET as getMemberRule above and parses the same
     * MemberRule type; only the method name differs. Any change to this endpoint or its response
     * type must be repeated on both declarations to keep them aligned.
     */
    @GET("/api/v1/crm/openInfo")
    LiveData<MemberNetworkResult<MemberRule>> getMemberRuleHotFix();

    /**
     * 会员规则设置
     *
     * @param memberRule
     * @return
     */
    @PUT("/api/v1/crm/memberRule")
    LiveData<MemberNetworkResult<Boolean>> saveMemberRule(@Body MemberRule memberRule);

    /***
     * 获取会员资产充值规则
     * @return
     */
    @GET("/api/v1/crm/members/asset/rules")
    LiveData<MemberNetworkResult<MemberRechargeRuleBean>> getRechargeRules();


    /**
     * 设置会员资产充值规则
     *
     * @return
     */
    @PUT("/api/v1/crm/members/asset/rules")
    LiveData<MemberNetworkResult<MemberRechargeRuleBean>> postRechargeRules(
            @Body List<MemberRechargeRule> memberRule);

    /**
     * 获取会员统计信息
     *
     * @return
     */
    @GET("/api/v1/crm/members/counts")
    LiveData<MemberNetworkResult<MemberStatics>> getMemberStatics();

    /**
     * 基础设置
     *
     * @param baseSetting
     * @return
     */
    @PUT("/api/v1/crm/basesetting")
    LiveData<MemberNetworkResult<Object>> saveBaseSetting(@Body MemberBaseSetting baseSetting);

    /**
     * 获取新建会员的账单id
     *
     * @return
     */
    @GET("/api/v1/crm/newmembers/billids")
    LiveData<MemberNetworkResult<String>> getNewMemberBillId();

    @GET("/api/v1/crm/verifycode")
    LiveData<MemberNetworkResult<Boolean>> verifySmsCode(
            @Query("memberNo") String memberNo,
            @Query("customerId") String customerId,
            @Query("smsCode") String smsCode,
            @Query("type") Integer type);

    /**
     * The Java parameter names differ from the query keys that are actually sent: memberNumber
     * goes out as memberNo, smsType as type, and smsValue as deposit. Renaming a Java parameter
     * changes nothing on the wire, but changing an annotation string does. Both type and deposit
     * are boxed (Integer and Long), so null is accepted and, by Retrofit's null handling, that key
     * is omitted from the query string.
     */
    @GET("/api/v1/crm/sendcode")
    LiveData<MemberNetworkResult<Boolean>> sendSmsCode(
            @Query("memberNo") String memberNumber,
            @Query("customerId") String customerId,
            @Query("type") Integer smsType,
            @Query("deposit") Long smsValue);

    /**
     * 获取短信租户可用条数
     *
     * @return
     */
    @GET("/api/v1/crm/AvailableSmsCount")
    LiveData<MemberNetworkResult<Long>> getAvailableSmsCount();


    /**
     * 获取短信发送记录
     *
     * @return
     */
    @GET("/api/v1/crm/smsRecord")
    LiveData<MemberNetworkResult<List<SmsRecord>>> getSmsRecords();

    /**
     * 获取短信相关订单
     *
     * @return
     */
    @GET("/api/v1/crm/smsOrders")
    LiveData<MemberNetworkResult<AllSmsOrder>> getSmsOrders(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 查询任务状态
     *
     * @param taskId
     * @return
     */
    @GET("/api/v1/crm/smsOrderStatus")
    LiveData<MemberNetworkResult<SmsOrderStatus>> getSmsOrderStatus(@Query("id") int taskId);

    /**
     * 获取短信发送规则
     *
     * @param smsType
     * @return
     */
    @GET("/api/v1/crm/smsRule")
    LiveData<MemberNetworkResult<List<SmsSendRule>>> getSmsRules(@Query("smsType") int smsType);

    /**
     * 设置短信发送规则
     *
     * @param smsSendRule
     * @return
     */
    @PUT("/api/v1/crm/smsRule")
    LiveData<MemberNetworkResult<Object>> saveSmsRule(@Body SmsSendRule smsSendRule);

    /**
     * 获取短信折扣价格表
     *
     * @return
     */
    @GET("/api/v1/crm/smsPriceList")
    LiveData<MemberNetworkResult<SmsPriceResp>> getSmsPriceList();

    /**
     * 发送短信预下单
     *
     * @return
     */
    @POST("/api/v2/crm/smsPrePay")
    LiveData<MemberNetworkResult<SmsPrePayRespBody>> smsPrePay(@Body SmsPrePayBody body);

    /**
     * 获取短信协议
     *
     * @return
     */
    @GET("/api/v1/crm/smsProtocol")
    LiveData<MemberNetworkResult<Boolean>> getSmsProtocol(@Query("version") String version);

    /**
     * Shares its path with getSmsProtocol but differs in method and shape. The GET sends the
     * version as a plain query string and returns a Boolean, while this PUT sends a
     * SmsProtocolVersion object as the body and returns an untyped Object result. Because the two
     * requests differ only by HTTP method, changing the path on one without the other splits them
     * onto different endpoints.
     */
    @PUT("/api/v1/crm/smsProtocol")
    LiveData<MemberNetworkResult<Object>> saveSmsProtocol(@Body SmsProtocolVersion smsVersion);


    /**
     * 获取短信二次验证规则
     *
     * @return
     */
    @GET("/api/v1/crm/tenantVerifyConfig")
    LiveData<MemberNetworkResult<SmsVerifyRule>> getTenantVerifyConfig();


    /**
     * 会员积分修改
     *
     * @return
     */
    @POST("/api/v1/crm/points")
    LiveData<MemberNetworkResult<Boolean>> modifyPoints(@Body ModifyScoreReq body);


    /**
     * 设置短信二次验证规则
     *
     * @param smsVerifyRule
     * @return
     */
    @PUT("/api/v1/crm/tenantVerifyConfig")
    LiveData<MemberNetworkResult<Object>> saveTenantVerifyConfig(@Body SmsVerifyRule smsVerifyRule);


    /**
     * 获取会员导入链接
     *
     * @return
     */
    @GET
    LiveData<MemberNetworkResult<String>> getImportUrl(@Url String url);


    /**
     * 发送导入文件连接
     *
     * @return
     */
    @POST
    LiveData<MemberNetworkResult<Object>> sendImportUrl(@Url String url,@Body Map<String,String> params);
}
