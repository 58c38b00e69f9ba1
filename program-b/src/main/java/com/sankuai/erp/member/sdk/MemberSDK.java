/*
 * Static entry point of the member SDK. setLogger and setBizProvider install collaborators in
 * LoggerDelegate and BusinessDelegate, and init sets up networking, MemberManager,
 * LoginMemberService, pay types and the Yoda fingerprint plugin from one MemberConfig. Login
 * state, payments, refunds, points, freeze and unregister calls are forwarded to the
 * LoginMemberService singleton. Rules, tenant verify config, recharge and refund results and pay
 * types go to the MemberManager singleton. The class itself holds only the isDebug flag and an
 * optional pay channel provider, and because init copies the debug flag from BusinessDelegate, a
 * provider set after init does not change it.
 */
package com.sankuai.erp.member.sdk;

import com.meituan.android.yoda.plugins.FingerprintPlugin;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.callback.ILogger;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayChannelProvider;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;

import java.util.List;

import rx.Observable;

/**
 * 会员服务对外统一接口类
 * <p>
 * <p>
 * 使用流程为：
 * 1.初始化SDK:MemberSDK.init(MemberConfig config)
 * <p>
 * 2.获取会员:MemberDetail member = MemberSDK.getLoginMemberDetail()
 * 3.发起支付:MemberSDK.startPay(MemberPay pay, IMemberPayCallback callback)
 * 4.(成功)回调准备支付:MemberSDK.paySuccess(IMemberPayCallback callback)
 * 5.(失败)回调准备支付:MemberSDK.payFailed(IMemberPayCallback callback)
 * <p>
 * 使用完毕时：必须调用 MemberSDK.release()来进行回收资源
 */
public final class MemberSDK {

    public static final String DOMAIN_NAME_BETA = "Beta";
    public static final String DOMAIN_NAME_DEV = "Dev";
    public static final String DOMAIN_NAME_ONLINE = "Online";
    public static final String DOMAIN_NAME_ST = "Staging";
    public static final String DOMAIN_NAME_SWIM_LANE = "SwimLane";
    public static final String DOMAIN_NAME_TEST = "Test";

    /**
     * 是否为Debug版本
     */
    public static boolean isDebug;

    private static final String TAG = "MemberSDK";

    /**
     * 私有化构造函数，使其变成不可实例化的工具类
     */
    private MemberSDK() {
    }

    /**
     * 设置日志输出者，为null时忽略
     *
     * @param logger
     */
    public static void setLogger(ILogger logger) {
        if (logger == null) {
            return;
        }
        LoggerDelegate.sLogger = logger;
    }

    /**
     * 设置业务信息提供者
     *
     * @param provider
     */
    public static void setBizProvider(IBusinessProvider provider) {
        // A null provider is ignored, leaving any earlier provider in BusinessDelegate in place.
        if (provider == null) {
            return;
        }
        BusinessDelegate.sProvider = provider;
    }

    /**
     * 初始化SDK .
     * <p>
     * 必须使用此方法来进行SDK初始化操作
     *
     * @param config 配置信息
     */
    public static void init(MemberConfig config) {
        // Releases MemberManager first, so a repeated init first releases what the previous init
        // set up there.
        release();

        // Copied once here; a later change in the business provider does not update isDebug.
        isDebug = BusinessDelegate.isDebug();

        // Networking is configured before MemberManager and LoginMemberService are initialised
        // with the same config.
        RetrofitFactory.init(config);

        MemberManager.getInstance().init(config);

        LoginMemberService.get().init(config);

        // config must be non-null, because config.getPayTypes() dereferences it; the types are
        // handed to MemberManager through setPayTypes.
        setPayTypes(config.getPayTypes());

        initYoda();
    }

    /**
     * 初始化Yoda
     */
    private static void initYoda() {

        // Registers an anonymous FingerprintPlugin whose requestfingerPrint asks BusinessDelegate for the
        // fingerprint each time it is called.
        YodaPlugins.getInstance().registerFingerprintPlugin(new FingerprintPlugin() {
            @Override
            public String requestfingerPrint() {
                return BusinessDelegate.getFingerPrint();
            }
        });
        YodaPlugins.getInstance().registerFinish();

    }


    /**
     * 释放资源
     */
    public static void release() {
        // Only MemberManager is released; LoginMemberService, the static delegates, isDebug and
        // the pay channel provider keep their state.
        MemberManager.getInstance().release();
    }

    /**
     * 是否能够使用积分
     */
    public static boolean canUsePoint() {
        return LoginMemberService.get().canUsePoint();
    }

    /**
     * 返回是否已经登陆
     *
     * @return true 已经登陆 false 未登陆
     */
    public static boolean isLogin() {
        return LoginMemberService.get().isLogin();
    }

    /**
     * 返回是否有效
     *
     * @return true 有效 false 失效
     */
    public static boolean isValidate() {
        return LoginMemberService.get().isValidate();
    }


    /**
     * 返回当前的会员信息
     *
     * @return the member object
     */
    public static Member getLoginMember() {
        return LoginMemberService.get().getLoginMember();
    }

    /**
     * 获取当前登陆会员的customerId
     */
    public static String getLoginMemberCustomerId() {
        return LoginMemberService.get().getLoginMemberCustomerId();
    }

    /**
     * 返回会员详情
     *
     * @return 会员的详细信息
     */
    public static MemberDetail getLoginMemberDetail() {
        return LoginMemberService.get().getLoginMemberDetail();
    }

    /**
     * 查询是否存在指定的用户信息
     *
     * @param mobile 手机号码
     * @return 会员信息
     */
    public static Observable<Member> checkMemberExists(String mobile) {
        return LoginMemberService.get().checkMemberExists(mobile);
    }

    /**
     * 获取手机号码为{@code mobile}的会员信息
     *
     * @param mobile 会员的手机号
     * @return 会员信息，或者登陆失败
     */
    public static Observable<Member> login(String mobile) {
        // Same as the two-argument login with a null password.
        return LoginMemberService.get().login(mobile, null);
    }


    /**
     * 获取手机号码为{@code mobile}的会员信息
     *
     * @param mobile   会员的手机号
     * @param password 会员的password
     * @return 会员信息，或者登陆失败
     */
    public static Observable<Member> login(String mobile, String password) {
        return LoginMemberService.get().login(mobile, password);
    }


    /**
     * 准备支付
     *
     * @param pay
     */
    public static void startPay(MemberPay pay, IMemberPayCallback callback) {
        LoginMemberService.get().prePay(pay, callback);
    }

    /**
     * 准备结算成功
     */
    public static void paySuccess(IMemberPayCallback callback) {
        LoginMemberService.get().confirmPay(callback);
    }

    /**
     * 准备结算失败
     */
    public static void payFailed(IMemberPayCallback callback) {
        LoginMemberService.get().cancelPay(callback);
    }

    /**
     * 准备结算失败
     */
    public static void payFailed(String tradeNo, IMemberPayCallback callback) {
        // Overload that also passes the trade number on to cancelPay.
        LoginMemberService.get().cancelPay(tradeNo, callback);
    }

    /**
     * 退款
     *
     * @param billNo   原单单号
     * @param tradeNo  交易流水
     * @param fullRefund
     */
    public static Observable<Boolean> refund(String billNo, String tradeNo, boolean fullRefund) {
        return LoginMemberService.get().refund(billNo, tradeNo, fullRefund);
    }


    /**
     * 获取积分
     * <p> 只能传入原始金额
     *
     * @param originalAmount
     */
    public static long getMemberPoint(long originalAmount) {
        return LoginMemberService.get().getMemberPoint(originalAmount);
    }

    /**
     * 获取积分
     * <p>
     * 只能传入结算金额
     *
     * @param originalAmount
     */
    public static long getMemberPointPay(long originalAmount) {
        return LoginMemberService.get().getMemberPointPay(originalAmount);
    }

    /**
     * 退出登陆
     */
    public static boolean logout() {
        return LoginMemberService.get().logout();
    }

    public static void getTenantVerifyConfig(IMemberCallback<SmsVerifyRule> memberCallback) {
        // Tenant verify config goes through MemberManager, not LoginMemberService.
        MemberManager.getInstance().getTenantVerifyConfig(memberCallback);
    }

    public static void saveTenantVerifyConfig(int isOpen, IMemberCallback<Boolean> memberCallback) {
        MemberManager.getInstance().saveTenantVerifyConfig(isOpen, memberCallback);
    }

    /**
     * 获取会员规则信息
     */
    public static MemberRule getMemberRule() {
        return MemberManager.getInstance().getMemberRule();
    }

    /**
     * 设置会员规则
     *
     * @param memberRule
     */
    public static void setMemberRule(MemberRule memberRule) {
        MemberManager.getInstance().setMemberRule(memberRule);
    }

    /**
     * 用于外部通知会员服务充值结果
     *
     * @param resp
     * @param memberNo
     */
    public static void handleMemberRechargeResult(BillAssetRechargeResp resp, String memberNo) {
        MemberManager.getInstance().handleMemberRechargeResult(resp, memberNo);
    }

    /**
     * 用于外部通知退款结果
     *
     * @param resp
     */
    public static void handleMemberRefundResult(final BillAssetRefundTo resp) {
        MemberManager.getInstance().handleMemberRefundResult(resp);
    }

    /**
     * 设置支付方式
     *
     * @param payTypes
     */
    public static void setPayTypes(List<PayType> payTypes) {
        MemberManager.getInstance().setPayTypes(payTypes);
    }

    /**
     * 门店管理信息的验证
     *
     * @param pin
     */

    public static Observable<Boolean> verifyTenantCode(String pin) {
        return LoginMemberService.get().verifyTenantCode(pin);
    }

    /**
     * 解冻
     *
     * @param callback
     */
    public static void unfreeze(String memberNo, String customerId, IMemberCallback<Boolean> callback) {
        LoginMemberService.get().unfreeze(memberNo, customerId, callback);
    }

    /**
     * 取消会员
     *
     * @param callback
     */
    public static void unRegister(String memberNo, String customerId, IMemberCallback<MemberUnRegister> callback) {
        LoginMemberService.get().unRegister(memberNo, customerId, callback);
    }

    /**
     * 冻结
     *
     * @param callback
     */
    public static void freeze(String memberNo, String customerId, IMemberCallback<Boolean> callback) {
        LoginMemberService.get().freeze(memberNo, customerId, callback);
    }

    /**
     * Optional provider; while it is null, shouldMergeWXAndALIPay falls back to its default.
     */
    private static IMemberPayChannelProvider mPayChannel;

    public static void setPayChannelProvider(IMemberPayChannelProvider provider) {
        // Unlike setLogger and setBizProvider, this accepts null, which clears any earlier
        // provider.
        mPayChannel = provider;
    }

    public static boolean shouldMergeWXAndALIPay() {
        // With no provider set, the answer defaults to true.
        if (mPayChannel == null) {
            return true;
        }else {
            return mPayChannel.shouldMergeWXAndALIPay();
        }
    }
}
