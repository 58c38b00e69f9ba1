/*
 * Gives the retail app the member SDK's IMemberSDKService interface by forwarding almost every
 * call to one of three places: the static MemberSDK methods, the instance returned by
 * LoginMemberService.get(), or MemberManager.getInstance(). Every method, the static helpers
 * included, first asks PatchProxy.isSupport about changeQuickRedirect. When that check passes,
 * accessDispatch produces the result and the method's own body is skipped. Only a few paths do
 * local work. Payment goes through a MemberPayService kept in a field, and each refund builds a
 * new MemberRefundService. Order deletion checks stored MemberPay rows through a greenDAO session.
 * Bill lookups parse an id to long and pick one bill by sub type through two static helpers.
 */
package com.sankuai.erp.retail.member;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberManager;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.callback.ILogger;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayChannelProvider;
import com.sankuai.erp.member.sdk.dao.DaoSession;
import com.sankuai.erp.member.sdk.dao.MemberPayDao;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPayExport;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrderExport;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.db.MemberPoiDBManager;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.member.sdk.export.MemberManagerFragmentCallback;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.utils.MemberNumberUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.ui.dialog.MemberLoginDialog;
import com.sankuai.erp.retail.member.ui.fragment.MemberManageFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;

/**
 * Apart from the payment service, this class keeps no member state. Login, rules, pay types and
 * observers all live behind MemberSDK and LoginMemberService, so two instances of this class
 * forward to the same static calls and the same LoginMemberService.get() result.
 */
public class MemberSDKService implements IMemberSDKService {
    /**
     * Hook handed to every PatchProxy.isSupport and accessDispatch call in this class. Because it
     * is static and public, a single value decides the patch path for all instances and for the
     * static bill helpers alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first pay call and reused after that, so each later pay replaces the payment
     * and callback left by the previous one. It stays null until pay runs, and no other method
     * reads it.
     */
    private MemberPayService mMemberPayService;

    public MemberSDKService() {
        // This is the same guard every method here uses. When PatchProxy.isSupport accepts the
        // boxed arguments, their declared types and the return type, accessDispatch runs in place
        // of the body. The constructor has no body of its own, so mMemberPayService begins as
        // null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0faa7af142071ea56e7b0f6fec799c24", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0faa7af142071ea56e7b0f6fec799c24", new Class[0], Void.TYPE);
        }
    }

    /**
     * The logger goes straight to the static MemberSDK, so it is not tied to this instance;
     * setting it through any instance affects every caller of MemberSDK.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void setLogger(ILogger iLogger) {
        if (PatchProxy.isSupport(new Object[]{iLogger}, this, changeQuickRedirect, false, "64ed62a574b7409cd4f76c26cef2fb3a", 4611686018427387904L, new Class[]{ILogger.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iLogger}, this, changeQuickRedirect, false, "64ed62a574b7409cd4f76c26cef2fb3a", new Class[]{ILogger.class}, Void.TYPE);
        } else {
            MemberSDK.setLogger(iLogger);
        }
    }

    /**
     * Two steps run in a fixed order: the SDK takes the config first, then the instance from
     * MemberSecurityService.get() is initialised. Both steps run on every call to init.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void init(MemberConfig memberConfig) {
        if (PatchProxy.isSupport(new Object[]{memberConfig}, this, changeQuickRedirect, false, "84231044df6677b3d39cf961a348c9fc", 4611686018427387904L, new Class[]{MemberConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberConfig}, this, changeQuickRedirect, false, "84231044df6677b3d39cf961a348c9fc", new Class[]{MemberConfig.class}, Void.TYPE);
            // This body is not wrapped in an else, so this return is what keeps a patched init
            // from also running the two local steps below.
            return;
        }
        MemberSDK.init(memberConfig);
        MemberSecurityService.get().init();
    }

    /**
     * Release is forwarded to MemberSDK alone. The payment service held in mMemberPayService is
     * left as it is.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e3ba88d4abe2f334089c6918f7592e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e3ba88d4abe2f334089c6918f7592e4", new Class[0], Void.TYPE);
        } else {
            MemberSDK.release();
        }
    }

    /**
     * Whether points can be used is decided inside MemberSDK. This method only forwards the
     * answer.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean canUsePoint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b158bca6fb7ad28bf02e356c4fe22a32", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            // On the patch path the result comes back as an Object and is unboxed to boolean. A
            // patch must therefore return a Boolean here, or the cast fails at runtime.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b158bca6fb7ad28bf02e356c4fe22a32", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return MemberSDK.canUsePoint();
    }

    /**
     * Login state is read from MemberSDK. The login overloads below and logout are the calls here
     * that change it.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e660bc5527a8da5fdbde6948b6251cc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e660bc5527a8da5fdbde6948b6251cc", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return MemberSDK.isLogin();
    }

    /**
     * Forwards to MemberSDK.isValidate with no arguments. The check depends only on state already
     * held in the SDK.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean isValidate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9260ea07d75771cc70df191f28949906", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9260ea07d75771cc70df191f28949906", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return MemberSDK.isValidate();
    }

    /**
     * Returns whatever member MemberSDK currently holds. The detail, customer id and mobile
     * getters read related data from the same SDK or LoginMemberService state.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Member getLoginMember() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8398ec367ac839f3700a1b46e75e3a92", 4611686018427387904L, new Class[0], Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8398ec367ac839f3700a1b46e75e3a92", new Class[0], Member.class);
        }
        return MemberSDK.getLoginMember();
    }

    /**
     * The customer id comes from MemberSDK rather than from the Member returned by getLoginMember.
     * Both calls read the SDK's own login state.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public String getLoginMemberCustomerId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bad978fba75e47a460bfb749584c856f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bad978fba75e47a460bfb749584c856f", new Class[0], String.class);
        }
        return MemberSDK.getLoginMemberCustomerId();
    }

    /**
     * Forwards to MemberSDK.getLoginMemberDetail and returns its MemberDetail unchanged.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public MemberDetail getLoginMemberDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1a47f0f57444320e2e4f6102627912a", 4611686018427387904L, new Class[0], MemberDetail.class)) {
            return (MemberDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1a47f0f57444320e2e4f6102627912a", new Class[0], MemberDetail.class);
        }
        return MemberSDK.getLoginMemberDetail();
    }

    /**
     * The Observable is returned exactly as MemberSDK builds it. This method adds no scheduler,
     * retry or error mapping, so callers choose the threads and handle errors themselves.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Observable<Member> checkMemberExists(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "8048c6eeb2ff3ddff928bc139e784896", 4611686018427387904L, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "8048c6eeb2ff3ddff928bc139e784896", new Class[]{String.class}, Observable.class);
        }
        return MemberSDK.checkMemberExists(mobile);
    }

    /**
     * This login overload takes only the mobile number. The overload below also carries a
     * verification code; each forwards its arguments unchanged to the matching MemberSDK.login.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Observable<Member> login(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "f07eb58e5e42cb80deacde8c21689e71", 4611686018427387904L, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "f07eb58e5e42cb80deacde8c21689e71", new Class[]{String.class}, Observable.class);
        }
        return MemberSDK.login(mobile);
    }

    /**
     * The mobile number and verification code are forwarded together. Like the single-argument
     * form, this returns MemberSDK's Observable untouched.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Observable<Member> login(String mobile, String verifyCode) {
        if (PatchProxy.isSupport(new Object[]{mobile, verifyCode}, this, changeQuickRedirect, false, "546c3da3061cd3fc498b49cb74aa601f", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mobile, verifyCode}, this, changeQuickRedirect, false, "546c3da3061cd3fc498b49cb74aa601f", new Class[]{String.class, String.class}, Observable.class);
        }
        return MemberSDK.login(mobile, verifyCode);
    }

    /**
     * Turns the exported payment into a MemberPay and runs it through the MemberPayService held in
     * mMemberPayService. The caller learns the outcome only through iMemberPayCallback; the method
     * itself returns nothing.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void pay(MemberPayExport memberPayExport, IMemberPayCallback iMemberPayCallback) {
        if (PatchProxy.isSupport(new Object[]{memberPayExport, iMemberPayCallback}, this, changeQuickRedirect, false, "d19e8ac55ed8acd6d8fc90c35f879245", 4611686018427387904L, new Class[]{MemberPayExport.class, IMemberPayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberPayExport, iMemberPayCallback}, this, changeQuickRedirect, false, "d19e8ac55ed8acd6d8fc90c35f879245", new Class[]{MemberPayExport.class, IMemberPayCallback.class}, Void.TYPE);
            return;
        }
        // Lazy creation means the service exists from the first pay onward, even when the
        // conversion below fails.
        if (mMemberPayService == null) {
            mMemberPayService = new MemberPayService();
        }
        MemberPay convertExport = MemberPay.convertExport(memberPayExport);
        if (convertExport == null) {
            // A failed conversion is reported through the callback's onPayError and the method
            // returns. The service keeps whatever payment and callback it held from an earlier pay
            // call.
            iMemberPayCallback.onPayError(new Exception("MemberPay 转换失败!"));
            return;
        }
        // The payment and callback are stored on the service before pay() is invoked. That way the
        // call acts on this export's converted payment and reports to this call's callback, not to
        // those of a previous call.
        mMemberPayService.setMemberPay(convertExport);
        mMemberPayService.setCallback(iMemberPayCallback);
        mMemberPayService.pay();
    }

    /**
     * Success is reported to MemberSDK, not to mMemberPayService, so this notice works whether or
     * not pay was ever called on this instance.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void paySuccess(IMemberPayCallback iMemberPayCallback) {
        if (PatchProxy.isSupport(new Object[]{iMemberPayCallback}, this, changeQuickRedirect, false, "94e46c50f481d7969b4ea5c1316dadb1", 4611686018427387904L, new Class[]{IMemberPayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberPayCallback}, this, changeQuickRedirect, false, "94e46c50f481d7969b4ea5c1316dadb1", new Class[]{IMemberPayCallback.class}, Void.TYPE);
        } else {
            MemberSDK.paySuccess(iMemberPayCallback);
        }
    }

    /**
     * This overload sends only the callback. The one below also passes a pay code to
     * MemberSDK.payFailed.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void payFailed(IMemberPayCallback iMemberPayCallback) {
        if (PatchProxy.isSupport(new Object[]{iMemberPayCallback}, this, changeQuickRedirect, false, "728aa3c99abd5a8a585c4868951d1c60", 4611686018427387904L, new Class[]{IMemberPayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberPayCallback}, this, changeQuickRedirect, false, "728aa3c99abd5a8a585c4868951d1c60", new Class[]{IMemberPayCallback.class}, Void.TYPE);
        } else {
            MemberSDK.payFailed(iMemberPayCallback);
        }
    }

    /**
     * Same path as the one-argument payFailed, with payCode forwarded unchanged to MemberSDK.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void payFailed(String payCode, IMemberPayCallback iMemberPayCallback) {
        if (PatchProxy.isSupport(new Object[]{payCode, iMemberPayCallback}, this, changeQuickRedirect, false, "e037e98a892dbe6496a9ea7f8d8f305d", 4611686018427387904L, new Class[]{String.class, IMemberPayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payCode, iMemberPayCallback}, this, changeQuickRedirect, false, "e037e98a892dbe6496a9ea7f8d8f305d", new Class[]{String.class, IMemberPayCallback.class}, Void.TYPE);
        } else {
            MemberSDK.payFailed(payCode, iMemberPayCallback);
        }
    }

    /**
     * Each call builds a new MemberRefundService from its four arguments, so refunds share no
     * state with each other or with the payment service field.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void refund(String bizId, String currentAuth, boolean useDynamicCode, IMemberCallback<Boolean> iMemberCallback) {
        // For the patch call the boolean is boxed as a Byte, while the class array still declares
        // Boolean.TYPE. For example, useDynamicCode true becomes Byte 1 and false becomes Byte 0.
        if (PatchProxy.isSupport(new Object[]{bizId, currentAuth, new Byte(useDynamicCode ? (byte) 1 : (byte) 0), iMemberCallback}, this, changeQuickRedirect, false, "4283b9584aaa153e9f81a22d9dd8c108", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE, IMemberCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bizId, currentAuth, new Byte(useDynamicCode ? (byte) 1 : (byte) 0), iMemberCallback}, this, changeQuickRedirect, false, "4283b9584aaa153e9f81a22d9dd8c108", new Class[]{String.class, String.class, Boolean.TYPE, IMemberCallback.class}, Void.TYPE);
        } else {
            new MemberRefundService(bizId, currentAuth, useDynamicCode, iMemberCallback).refund();
        }
    }

    /**
     * MemberSDK computes the result from payAmount. The long is boxed to Long only so it can
     * travel through the PatchProxy arguments.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public long getMemberPoint(long payAmount) {
        if (PatchProxy.isSupport(new Object[]{new Long(payAmount)}, this, changeQuickRedirect, false, "7422a45ae7f6140532bb975dfbaa0dac", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            // The patched result is cast to Long and unboxed, so a patch for this method must
            // return a Long.
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(payAmount)}, this, changeQuickRedirect, false, "7422a45ae7f6140532bb975dfbaa0dac", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        return MemberSDK.getMemberPoint(payAmount);
    }

    /**
     * This is the counterpart of getMemberPoint. MemberSDK derives the result from consumePoint,
     * and the value is boxed and unboxed the same way.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public long getMemberPointPay(long consumePoint) {
        if (PatchProxy.isSupport(new Object[]{new Long(consumePoint)}, this, changeQuickRedirect, false, "c41ec07b252a2e3fecb242859c4debee", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(consumePoint)}, this, changeQuickRedirect, false, "c41ec07b252a2e3fecb242859c4debee", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        return MemberSDK.getMemberPointPay(consumePoint);
    }

    /**
     * Returns MemberSDK's own success flag. Observers registered through addMemberEventObserver
     * sit on LoginMemberService and are not removed here.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46a66a60c0e6601cd3ee4a82cfd65c90", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46a66a60c0e6601cd3ee4a82cfd65c90", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return MemberSDK.logout();
    }

    /**
     * The rule arrives asynchronously through iMemberCallback. Nothing is returned directly, and
     * the callback is passed on without a null check.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void getTenantVerifyConfig(IMemberCallback<SmsVerifyRule> iMemberCallback) {
        if (PatchProxy.isSupport(new Object[]{iMemberCallback}, this, changeQuickRedirect, false, "c244f543fd6214e3400b0df03fa8a1d7", 4611686018427387904L, new Class[]{IMemberCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberCallback}, this, changeQuickRedirect, false, "c244f543fd6214e3400b0df03fa8a1d7", new Class[]{IMemberCallback.class}, Void.TYPE);
        } else {
            MemberSDK.getTenantVerifyConfig(iMemberCallback);
        }
    }

    /**
     * The rule is read from MemberSDK. setMemberRule below writes to the same place, so a rule set
     * through any instance is visible here.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public MemberRule getMemberRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3c263ca2aecc3ca8f903c6418b375eb", 4611686018427387904L, new Class[0], MemberRule.class)) {
            return (MemberRule) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3c263ca2aecc3ca8f903c6418b375eb", new Class[0], MemberRule.class);
        }
        return MemberSDK.getMemberRule();
    }

    /**
     * Forwards memberRule to MemberSDK.setMemberRule, replacing the rule that getMemberRule
     * returns from then on.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void setMemberRule(MemberRule memberRule) {
        if (PatchProxy.isSupport(new Object[]{memberRule}, this, changeQuickRedirect, false, "92568bcca682e4842316f25714d4c2de", 4611686018427387904L, new Class[]{MemberRule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberRule}, this, changeQuickRedirect, false, "92568bcca682e4842316f25714d4c2de", new Class[]{MemberRule.class}, Void.TYPE);
        } else {
            MemberSDK.setMemberRule(memberRule);
        }
    }

    /**
     * The recharge response and bill id are forwarded to MemberSDK together. billId travels
     * separately from billAssetRechargeResp.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void handleMemberRechargeResult(BillAssetRechargeResp billAssetRechargeResp, String billId) {
        if (PatchProxy.isSupport(new Object[]{billAssetRechargeResp, billId}, this, changeQuickRedirect, false, "5045a26e5ebbf30a2b63596687afcc7f", 4611686018427387904L, new Class[]{BillAssetRechargeResp.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{billAssetRechargeResp, billId}, this, changeQuickRedirect, false, "5045a26e5ebbf30a2b63596687afcc7f", new Class[]{BillAssetRechargeResp.class, String.class}, Void.TYPE);
        } else {
            MemberSDK.handleMemberRechargeResult(billAssetRechargeResp, billId);
        }
    }

    /**
     * Refund results are passed to MemberSDK as received. No refund service or callback from this
     * class is involved.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void handleMemberRefundResult(BillAssetRefundTo billAssetRefundTo) {
        if (PatchProxy.isSupport(new Object[]{billAssetRefundTo}, this, changeQuickRedirect, false, "44020290c6961fef7ac2cf8fb5f0813e", 4611686018427387904L, new Class[]{BillAssetRefundTo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{billAssetRefundTo}, this, changeQuickRedirect, false, "44020290c6961fef7ac2cf8fb5f0813e", new Class[]{BillAssetRefundTo.class}, Void.TYPE);
        } else {
            MemberSDK.handleMemberRefundResult(billAssetRefundTo);
        }
    }

    /**
     * The list is forwarded as given, with no copy or empty check made here.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void setPayTypes(List<PayType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "8336e306340c3ad9962999a61a5af707", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "8336e306340c3ad9962999a61a5af707", new Class[]{List.class}, Void.TYPE);
        } else {
            MemberSDK.setPayTypes(list);
        }
    }

    /**
     * The dialog comes from MemberLoginDialog.getInstance(). Whether repeated calls return the
     * same dialog is decided there, not here.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public DialogFragment getMemberLoginDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5e505df68697a31f5beda424037b6a6", 4611686018427387904L, new Class[0], DialogFragment.class)) {
            return (DialogFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5e505df68697a31f5beda424037b6a6", new Class[0], DialogFragment.class);
        }
        return MemberLoginDialog.getInstance();
    }

    /**
     * Observers are registered on the instance returned by LoginMemberService.get(), not on this
     * class. The registration therefore outlives this object and is shared with every other
     * caller.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void addMemberEventObserver(Observer observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, "88d4a7aa93dd151433c1dc0e242246f8", 4611686018427387904L, new Class[]{Observer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, "88d4a7aa93dd151433c1dc0e242246f8", new Class[]{Observer.class}, Void.TYPE);
        } else {
            LoginMemberService.get().addObserver(observer);
        }
    }

    /**
     * This removes only the given observer from LoginMemberService. Other observers stay
     * registered.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void removeMemberEventObserver(Observer observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, "1a448898b1098bf6754fd4656e657a3b", 4611686018427387904L, new Class[]{Observer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, "1a448898b1098bf6754fd4656e657a3b", new Class[]{Observer.class}, Void.TYPE);
        } else {
            LoginMemberService.get().deleteObserver(observer);
        }
    }

    /**
     * This clears observers on the shared LoginMemberService, including observers that other
     * callers registered through addMemberEventObserver.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void clearMemberEventObserver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "474d806a0a527c199d978cedd234c47d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "474d806a0a527c199d978cedd234c47d", new Class[0], Void.TYPE);
        } else {
            LoginMemberService.get().deleteObservers();
        }
    }

    /**
     * Each call asks MemberManageFragment.newInstance for a fragment bound to the given callback.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Fragment getMemberManageFragment(MemberManagerFragmentCallback memberManagerFragmentCallback) {
        if (PatchProxy.isSupport(new Object[]{memberManagerFragmentCallback}, this, changeQuickRedirect, false, "84790ea791a35d85717290d9017fb318", 4611686018427387904L, new Class[]{MemberManagerFragmentCallback.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{memberManagerFragmentCallback}, this, changeQuickRedirect, false, "84790ea791a35d85717290d9017fb318", new Class[]{MemberManagerFragmentCallback.class}, Fragment.class);
        }
        return MemberManageFragment.newInstance(memberManagerFragmentCallback);
    }

    /**
     * The provider is forwarded to MemberSDK unchanged and is not kept in a field here.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void setPayChannelProvider(IMemberPayChannelProvider iMemberPayChannelProvider) {
        if (PatchProxy.isSupport(new Object[]{iMemberPayChannelProvider}, this, changeQuickRedirect, false, "8bcc96d63da117fee35d600e38fd8089", 4611686018427387904L, new Class[]{IMemberPayChannelProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberPayChannelProvider}, this, changeQuickRedirect, false, "8bcc96d63da117fee35d600e38fd8089", new Class[]{IMemberPayChannelProvider.class}, Void.TYPE);
        } else {
            MemberSDK.setPayChannelProvider(iMemberPayChannelProvider);
        }
    }

    /**
     * The interface method's name uses "AliPay", but the call goes to
     * MemberSDK.shouldMergeWXAndALIPay; the answer is returned unchanged.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean shouldMergeWXAndAliPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9abeccfe9eb58f57e69a9ea94b9eb2e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9abeccfe9eb58f57e69a9ea94b9eb2e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return MemberSDK.shouldMergeWXAndALIPay();
    }

    /**
     * Forwards iBusinessProvider to MemberSDK.setBizProvider; this class keeps no copy of it.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void setBizProvider(IBusinessProvider iBusinessProvider) {
        if (PatchProxy.isSupport(new Object[]{iBusinessProvider}, this, changeQuickRedirect, false, "d5cd6d89d5ad2e2ba592c516d6747af5", 4611686018427387904L, new Class[]{IBusinessProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iBusinessProvider}, this, changeQuickRedirect, false, "d5cd6d89d5ad2e2ba592c516d6747af5", new Class[]{IBusinessProvider.class}, Void.TYPE);
        } else {
            MemberSDK.setBizProvider(iBusinessProvider);
        }
    }

    /**
     * Unlike canUsePoint, this flag comes from LoginMemberService rather than MemberSDK.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean isDiscountMember() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67b5b12ad52c5a82fb5d0d032e29954b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67b5b12ad52c5a82fb5d0d032e29954b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return LoginMemberService.get().isDiscountMember();
    }

    /**
     * The mobile, assets and points getters all read from the instance returned by
     * LoginMemberService.get().
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public String getLoginMemberMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb7d0009fc69d9a5d9a110632ce42450", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb7d0009fc69d9a5d9a110632ce42450", new Class[0], String.class);
        }
        return LoginMemberService.get().getLoginMemberMobile();
    }

    /**
     * The asset figure is returned as a long exactly as LoginMemberService reports it, with no
     * unit conversion here.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public long getLoginMemberAssets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82113a4dc7d1dccafd3e8b33b12d33bf", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82113a4dc7d1dccafd3e8b33b12d33bf", new Class[0], Long.TYPE)).longValue();
        }
        return LoginMemberService.get().getLoginMemberAssets();
    }

    /**
     * Points are read from LoginMemberService, not computed with getMemberPoint.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public long getLoginMemberPoints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5bfea4ac361690a8907f0ad8cfea6d1", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5bfea4ac361690a8907f0ad8cfea6d1", new Class[0], Long.TYPE)).longValue();
        }
        return LoginMemberService.get().getLoginMemberPoints();
    }

    /**
     * The Context and both time bounds are passed unchanged to MemberManager. Any ordering or
     * range check on startTime and endTime happens there, if at all.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public List<MemberRechargeOrderExport> queryRechargeDetailByTime(Context context, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "d5654259edb88caaf3d5555bb2ac856a", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "d5654259edb88caaf3d5555bb2ac856a", new Class[]{Context.class, Long.TYPE, Long.TYPE}, List.class);
        }
        return MemberManager.getInstance().queryRechargeDetailByTime(context, startTime, endTime);
    }

    /**
     * Same query as queryRechargeDetailByTime, narrowed further by bizId; all four arguments go
     * through unchanged.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public List<MemberRechargeOrderExport> queryRechargeDetailByBizIdAndTime(Context context, long bizId, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(bizId), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "0dd6b53223967b65dc09ff2361472692", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, new Long(bizId), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "0dd6b53223967b65dc09ff2361472692", new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE}, List.class);
        }
        return MemberManager.getInstance().queryRechargeDetailByBizIdAndTime(context, bizId, startTime, endTime);
    }

    /**
     * Decides whether an order may be deleted by looking up locally stored member payments for it.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean canOrderDelete(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "3892d21d2472737658ff833f76f052ea", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "3892d21d2472737658ff833f76f052ea", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The session is fetched on each call from BusinessDelegate.getApp() rather than cached.
        DaoSession daoSession = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp());
        if (daoSession == null) {
            // With no DAO session, nothing can be checked, so deletion is allowed.
            return true;
        }
        // Returns true only when the MemberPayDao query filtered on OrderId with orderId comes back
        // empty. Any stored MemberPay row for this order blocks deletion.
        return MemberCollectionsUtil.isEmpty(daoSession.getMemberPayDao().queryBuilder().where(MemberPayDao.Properties.OrderId.eq((Object) orderId), new WhereCondition[0]).list());
    }

    /**
     * Forwards to LoginMemberService.get().useMemberPrice and returns its flag.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public boolean useMemberPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70fee9886cd2d4a9e94535c55787e05d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70fee9886cd2d4a9e94535c55787e05d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return LoginMemberService.get().useMemberPrice();
    }

    /**
     * Cancellation goes to LoginMemberService, not to mMemberPayService, so it does not rely on
     * pay having been called on this instance.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void cancelPay(IMemberPayCallback iMemberPayCallback) {
        if (PatchProxy.isSupport(new Object[]{iMemberPayCallback}, this, changeQuickRedirect, false, "e70689bf115b74d7e9a96ba0d28c8816", 4611686018427387904L, new Class[]{IMemberPayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberPayCallback}, this, changeQuickRedirect, false, "e70689bf115b74d7e9a96ba0d28c8816", new Class[]{IMemberPayCallback.class}, Void.TYPE);
        } else {
            LoginMemberService.get().cancelPay(iMemberPayCallback);
        }
    }

    /**
     * Returns a summed amount as a long, where queryRechargeDetailByTime returns a list of
     * records. Both take the same Context and time bounds.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public long queryRechargeAmountByTime(Context context, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "693dbbcf5fe3972efe5aa344111b934d", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "693dbbcf5fe3972efe5aa344111b934d", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Long.TYPE)).longValue();
        }
        return MemberManager.getInstance().queryRechargeAmountByTime(context, startTime, endTime);
    }

    /**
     * Forwards to MemberManager.getInstance().createDefaultSetting; nothing here records whether
     * it has already run.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public void createDefaultSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c1b832fc1cc95ef328ac862a5e94d97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c1b832fc1cc95ef328ac862a5e94d97", new Class[0], Void.TYPE);
        } else {
            MemberManager.getInstance().createDefaultSetting();
        }
    }

    /**
     * Both error and msg go to MemberErpRequestExceptionUtils, which builds the string; this class
     * adds no text of its own.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public String getMemberErrorMessage(Throwable error, String msg) {
        if (PatchProxy.isSupport(new Object[]{error, msg}, this, changeQuickRedirect, false, "e1b09bdd5044671942f81d7251cc09c5", 4611686018427387904L, new Class[]{Throwable.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error, msg}, this, changeQuickRedirect, false, "e1b09bdd5044671942f81d7251cc09c5", new Class[]{Throwable.class, String.class}, String.class);
        }
        return MemberErpRequestExceptionUtils.getErrorMessage(error, msg);
    }

    /**
     * Fetches the bills for an order sequence and emits the refund bill among them, or null when
     * there is none.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Observable<MemberBillInfo> getRefundBillInfo(String bizOrderSeq, String businessId) {
        if (PatchProxy.isSupport(new Object[]{bizOrderSeq, businessId}, this, changeQuickRedirect, false, "3f8f7005bd23e4ad35edd46996f139e3", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{bizOrderSeq, businessId}, this, changeQuickRedirect, false, "3f8f7005bd23e4ad35edd46996f139e3", new Class[]{String.class, String.class}, Observable.class);
        }
        // The bill query receives bizOrderSeq parsed with MemberNumberUtils.parseLong (0L fallback),
        // plus businessId unchanged. The resulting bill list is narrowed by
        // findRefundBillInfo.
        return LoginMemberService.get().getMemberBillInfo(MemberNumberUtils.parseLong(bizOrderSeq, 0L), businessId).switchMap(MemberSDKService::findRefundBillInfo);
    }

    /**
     * Fetches the bills for an order id and emits the payment bill among them, or null when there
     * is none.
     */
    @Override // com.sankuai.erp.member.sdk.export.IMemberSDKService
    public Observable<MemberBillInfo> getPayBillInfo(String orderId, String businessId) {
        if (PatchProxy.isSupport(new Object[]{orderId, businessId}, this, changeQuickRedirect, false, "786dcd19dfad2b3187537859211d712b", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderId, businessId}, this, changeQuickRedirect, false, "786dcd19dfad2b3187537859211d712b", new Class[]{String.class, String.class}, Observable.class);
        }
        // orderId is parsed with MemberNumberUtils.parseLong, so an unparsable id falls back to
        // 0L. The bill list is then narrowed by findPayBillInfo through switchMap, one item per
        // emitted list.
        return LoginMemberService.get().getMemberBillInfo(MemberNumberUtils.parseLong(orderId, 0L), businessId).switchMap(MemberSDKService::findPayBillInfo);
    }

    // Emits the first bill with sub type 102, or null if there is none.
    public static final Observable findRefundBillInfo(List list) {
        // Because the method is static, the PatchProxy calls pass null as the receiver.
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "1e7c912662ef4a7633f6bf30d3224762", 4611686018427387904L, new Class[]{List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "1e7c912662ef4a7633f6bf30d3224762", new Class[]{List.class}, Observable.class);
        }
        // A null or empty list skips the scan and falls through to the null emission at the end.
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MemberBillInfo memberBillInfo = (MemberBillInfo) it.next();
                // The switch has a single case, so any other sub type falls out of it and the scan
                // moves on. For example, sub types [101, 102, 102] emit the second bill, the first
                // one with 102.
                switch (memberBillInfo.getSubType()) {
                    case 102:
                        return Observable.just(memberBillInfo);
                }
            }
        }
        // Null is emitted instead of an empty Observable, so downstream always receives one item
        // and must check it for null.
        return Observable.just((Object) null);
    }

    // Emits the first bill with sub type 101, or null if there is none.
    public static final Observable findPayBillInfo(List list) {
        // Same static patch check as findRefundBillInfo, with null passed as the receiver.
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "d0e5e7ec5fbfc4ad137254c44e9d7a09", 4611686018427387904L, new Class[]{List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "d0e5e7ec5fbfc4ad137254c44e9d7a09", new Class[]{List.class}, Observable.class);
        }
        // A null or empty list goes straight to the null emission below.
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MemberBillInfo memberBillInfo = (MemberBillInfo) it.next();
                // Only sub type 101 matches, so the first such bill wins. For example, [102, 101]
                // emits the second bill, while a list holding only 102 emits null.
                switch (memberBillInfo.getSubType()) {
                    case 101:
                        return Observable.just(memberBillInfo);
                }
            }
        }
        // A null item is emitted when no bill matches, so getPayBillInfo subscribers get exactly
        // one value per list and must handle null.
        return Observable.just((Object) null);
    }
}
