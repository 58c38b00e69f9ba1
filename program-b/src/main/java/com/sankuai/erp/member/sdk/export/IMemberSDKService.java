/*
 * Declares the member SDK's public contract. It covers setup through init and the setters for pay
 * types, pay channels, rules, business provider and logger, and queries on the logged-in member.
 * It also covers member lookup and login by mobile as rx Observables, a payment lifecycle driven
 * with IMemberPayCallback, refunds, bill and recharge queries, and registration of event
 * observers. Callback-based, Observable-based and synchronous methods are mixed, so each method's
 * return type tells how its result arrives.
 */
package com.sankuai.erp.member.sdk.export;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.callback.ILogger;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayChannelProvider;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberPayExport;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrderExport;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;

import java.util.List;
import java.util.Observer;

import rx.Observable;

public interface IMemberSDKService {

    String KEY = "MemberSDKService";

    int REFUND_PAY_TYPE = -1;
    int UNREGISTER_PAY_TYPE = -2;

    void init(MemberConfig config);

    /**
     * 设置业务方提供的会员支付方式
     */
    void setPayTypes(List<PayType> types);

    /**
     * 设置业务方提供的支付通道列表
     */
    void setPayChannelProvider(IMemberPayChannelProvider provider);

    void setMemberRule(MemberRule rule);

    MemberRule getMemberRule();

    void setBizProvider(IBusinessProvider provider);

    boolean isValidate();

    void release();

    boolean isLogin();

    boolean canUsePoint();

    String getLoginMemberCustomerId();

    String getLoginMemberMobile();

    Member getLoginMember();

    MemberDetail getLoginMemberDetail();

    long getLoginMemberAssets();

    long getLoginMemberPoints();

    boolean logout();

    /**
     * The callback type declares onViewCreated, onDestroyView and onStart hooks.
     */
    Fragment getMemberManageFragment(MemberManagerFragmentCallback callback);

    void getTenantVerifyConfig(IMemberCallback<SmsVerifyRule> callback);

    Observable<Member> checkMemberExists(String mobile);

    Observable<Member> login(String mobile);

    /**
     * Overload that takes a verification code along with the mobile number.
     */
    Observable<Member> login(String mobile, String verifyCode);

    DialogFragment getMemberLoginDialog();

    boolean isDiscountMember();

    boolean useMemberPrice();

    boolean shouldMergeWXAndAliPay();

    void setLogger(ILogger logger);

    /**
     * Each of pay, paySuccess, cancelPay and both payFailed overloads takes its own
     * IMemberPayCallback rather than one stored at setup.
     */
    void pay(MemberPayExport payExport, IMemberPayCallback callback);

    void paySuccess(IMemberPayCallback callback);

    void cancelPay(IMemberPayCallback callback);

    void payFailed(IMemberPayCallback callback);

    void payFailed(String payCode, IMemberPayCallback callback);

    // 判断该订单是否可删除
    boolean canOrderDelete(String orderId);

    /**
     * Reports its outcome through IMemberCallback<Boolean> instead of returning a value.
     */
    void refund(String bizId, String currentAuth, boolean useDynamicCode, IMemberCallback<Boolean> callback);

    long getMemberPoint(long payAmount);

    long getMemberPointPay(long consumePoint);

    Observable<MemberBillInfo> getPayBillInfo(String orderID, String businessId);

    Observable<MemberBillInfo> getRefundBillInfo(String bizOrderSeq, String businessId);

    void handleMemberRefundResult(BillAssetRefundTo resp);

    void handleMemberRechargeResult(BillAssetRechargeResp resp, String billId);

    /**
     * The recharge queries return their lists or totals directly rather than as Observables, and
     * take a Context plus a start and end time as longs.
     */
    List<MemberRechargeOrderExport> queryRechargeDetailByBizIdAndTime(Context context, long bizId, long startTime, long endTime);

    List<MemberRechargeOrderExport> queryRechargeDetailByTime(Context context, long startTime, long endTime);

    long queryRechargeAmountByTime(Context context, long startTime, long endTime);

    void createDefaultSetting();

    /**
     * Observers here are java.util.Observer, not rx types, although rx.Observable is imported for
     * the login and bill methods.
     */
    void addMemberEventObserver(Observer observer);

    void removeMemberEventObserver(Observer observer);

    void clearMemberEventObserver();

    String getMemberErrorMessage(Throwable e, String msg);
}
