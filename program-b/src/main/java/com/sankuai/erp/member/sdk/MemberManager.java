/*
 * Acts as the single entry point of the member module, built lazily on the first getInstance call.
 * init replaces the repository and seeds shop defaults: a one-time base setting remembered in
 * per-shop preferences, a default level, and the cached member rule. It then starts the pay-result
 * query timer and takes the receipt printer from the config. After a recharge, refund or
 * unregistration, the handle methods print a ticket where one applies, write a local recharge
 * record, and update the logged-in member's balance and points when the customer matches. The
 * query methods read those local records back by time range and business account.
 */
package com.sankuai.erp.member.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.android.time.SyncedClock;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.RxBus.MemberRxBus;
import com.sankuai.erp.member.sdk.RxBus.MemberRxHook;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.callback.IMemberRechargePrinterCallback;
import com.sankuai.erp.member.sdk.data.api.DefaultNetworkRequestUIHandler;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberBaseSetting;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrder;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrderExport;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.member.sdk.db.MemberOrderDaoHelper;
import com.sankuai.erp.member.sdk.db.MemberPayingOrderDaoHelper;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.task.MemberPayResultQueryTask;
import com.sankuai.erp.member.sdk.task.MemberTimerTaskExcutor;
import com.sankuai.erp.member.sdk.utils.MemberLazySingletonProvider;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public final class MemberManager {

    private static final String TAG = MemberManager.class.getName();
    /**
     * Prefix of the preferences file name with the shop id appended, so each shop keeps its own
     * flags; shop 123, for example, uses the file member123.
     */
    private static final String SP_MEMBER = "member";
    /**
     * Builds the one instance on the first get; release() calls release on this provider.
     */
    private static final MemberLazySingletonProvider<MemberManager> SINGLETON_PROVIDER = new MemberLazySingletonProvider<MemberManager>() {
        @Override
        protected MemberManager createInstance() {
            return new MemberManager();
        }
    };
    /**
     * Preferences key recording that the base setting has been saved on the server.
     */
    private static final String FILED_BASE_SETTING = "base_setting_created";
    /**
     * Pay types handed in by the host through setPayTypes and kept public for direct reads.
     */
    public List<PayType> mPayTypes;

    /**
     * Repository used for the verify-config calls; init replaces it with a new one.
     */
    private MemberRepo mMemberRepo = new MemberRepo();

    /**
     * Receipt printer; while it is null, recharge and refund tickets are skipped.
     */
    IMemberRechargePrinterCallback mTicketPrinter;

    /**
     * In-memory copy of the preference flag, reloaded by getCreateState at the start of each
     * createDefaultSetting.
     */
    private boolean mMemberBaseSettingCreated;
    /**
     * Rule fetched from the server in createDefaultSetting, or set through setMemberRule; null
     * until one of them supplies it.
     */
    private MemberRule mMemberRule;

    private MemberManager() {
    }

    /**
     * A null receiver is ignored, and any exception from registering against the application
     * context is caught, so the caller gets no failure signal.
     */
    public static void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        if (broadcastReceiver == null) {
            return;
        }
        try {
            BusinessDelegate.getApp().registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {

        }
    }

    public static MemberManager getInstance() {
        return SINGLETON_PROVIDER.get();
    }

    public void setPayTypes(List<PayType> mPayTypes) {
        this.mPayTypes = mPayTypes;
    }

    /**
     * The repo and defaults come first, then the timer executor is set up with
     * MemberPayResultQueryTask; a null config leaves any printer set earlier in place.
     */
    public void init(MemberConfig config) {
        mMemberRepo = new MemberRepo();
        createDefaultSetting();
        MemberTimerTaskExcutor.getInstance().init(MemberPayResultQueryTask.class);
        if (config != null) {
            mTicketPrinter = config.getRechargeTicketPrinter();
        }
    }

    /**
     * Clears the printer before calling release on the provider, so this instance stops printing
     * tickets.
     */
    public void release() {
        mTicketPrinter = null;
        SINGLETON_PROVIDER.release();
    }

    /**
     * Does nothing until the device is bound to a shop, because both the preferences file and the
     * server data are per shop.
     */
    public void createDefaultSetting() {
        if (!BusinessDelegate.isBindPoi()) {
            return;
        }
        // Loads the flag so that the save below runs only while the flag is still false.
        getCreateState();
        MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
        MemberRepo memberRepo = new MemberRepo();
        if (!mMemberBaseSettingCreated) {
            // The flag is written only when the save emits a result, so a save that never emits
            // leaves it false and the save is sent again on the next call.
            memberApi.saveBaseSetting(createMemberSettingBean()).observeOn(AndroidSchedulers.mainThread()).subscribe(MemberRxHook.hook(result -> {
                updateCreateState(FILED_BASE_SETTING, true);
            }));
        }
        // Runs on every call, whether or not the base setting was already created.
        memberRepo.createDefaultLevel();
        // Caches the rule when it arrives; until then getMemberRule returns null unless
        // setMemberRule was called.
        memberApi.getMemberRule().subscribe(MemberRxHook.hook(memberRule -> this.mMemberRule = memberRule));
    }

    /**
     * Builds a level that carries the same fixed name as both its name and its card name.
     */
    private MemberLevel createLevelBean() {
        MemberLevel memberLevel = new MemberLevel();
        memberLevel.name = "普通会员";
        memberLevel.cardName = "普通会员";
        return memberLevel;
    }

    /**
     * Delegates to the DAO for the total amount of the local recharge records of one business
     * account within the time range.
     */
    public long queryRechargeAmountByBizIdAndTime(Context context, long bizId, long startTime, long endTime) {
        return MemberOrderDaoHelper.queryAmountByBizIdAndTime(context, bizId, startTime, endTime);
    }

    public long queryRechargeAmountByTime(Context context, long startTime, long endTime) {
        return MemberOrderDaoHelper.queryAmountByTime(context, startTime, endTime);
    }

    /**
     * Reads the local records in the range and converts them to export beans.
     */
    public List<MemberRechargeOrderExport> queryRechargeDetailByTime(Context context, long startTime, long endTime) {
        List<MemberRechargeOrder> result = MemberOrderDaoHelper.queryRechargeDetailByTime(context, startTime, endTime);
        return convertExportOrders(result);
    }

    /**
     * Maps each record through convertToExport in list order; an empty list gives an empty list.
     */
    private List<MemberRechargeOrderExport> convertExportOrders(List<MemberRechargeOrder> orders) {
        List<MemberRechargeOrderExport> result = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            MemberRechargeOrder entity = orders.get(i);
            result.add(entity.convertToExport());
        }
        return result;
    }

    public List<MemberRechargeOrderExport> queryRechargeDetailByBizIdAndTime(Context context, long bizId, long startTime, long endTime) {
        List<MemberRechargeOrder> result = MemberOrderDaoHelper.queryRechargeDetailByBizIdAndTime(context, bizId, startTime, endTime);
        return convertExportOrders(result);
    }

    /**
     * Fills the request body from fixed defaults plus the shop name and logo taken from the host;
     * the open-card info lists the two fields to collect.
     */
    private MemberBaseSetting createMemberSettingBean() {
        MemberBaseSetting memberBaseSetting = new MemberBaseSetting();
        memberBaseSetting.phone = "00000000000";
        memberBaseSetting.poiName =  BusinessDelegate.getPoiName();
        memberBaseSetting.tenantLogo = BusinessDelegate.getPoiLogo();
        ArrayList<String> list = new ArrayList<>();
        list.add("手机号");
        list.add("姓名");
        memberBaseSetting.openCardInfo = list;
        memberBaseSetting.privilegeDesc = "注册会员即享会员专属优惠；更多会员专享活动";
        memberBaseSetting.useNotice = "每人限领一张（每个微信只能领取一张）会员卡仅限本人使用，会员会籍与卡内积分均不可使用与出借；请在结账时主动出示会员卡；请注意保护支付码，请勿截屏谨防偷拍；储值买单时，会按照充值顺序";
        return memberBaseSetting;
    }

    /**
     * True when the rule is empty or parses to any number other than 100: "50" gives true and
     * "100" gives false, and a non-numeric rule throws NumberFormatException.
     */
    private boolean isRuleValid(String rule) {
        return TextUtils.isEmpty(rule) || Integer.parseInt(rule) != 100;
    }

    /**
     * apply writes in the background and leaves mMemberBaseSettingCreated unchanged;
     * getCreateState reads the value again on the next run.
     */
    private void updateCreateState(String key, boolean createState) {
        BusinessDelegate.getApp().getSharedPreferences(SP_MEMBER + BusinessDelegate.poiId(), Context.MODE_PRIVATE).edit().putBoolean(key, createState).apply();
    }

    private void getCreateState() {
        mMemberBaseSettingCreated = BusinessDelegate.getApp().getSharedPreferences(SP_MEMBER + BusinessDelegate.poiId(), Context.MODE_PRIVATE).getBoolean(FILED_BASE_SETTING, false);
    }

    /**
     * No-op when no printer is set.
     */
    private void printRechargeTicket(BillAssetRechargeResp result) {
        if (mTicketPrinter != null) {
            mTicketPrinter.printRecharge(result);
        }
    }

    /**
     * No-op when no printer is set.
     */
    private void printRefundTicket(BillAssetRefundTo bill) {
        if (mTicketPrinter != null) {
            mTicketPrinter.printRefund(bill);
        }
    }

    /**
     * Returns the value cached by createDefaultSetting or by setMemberRule.
     */
    public MemberRule getMemberRule() {
        return mMemberRule;
    }

    protected void setMemberRule(MemberRule mMemberRule) {
        this.mMemberRule = mMemberRule;
    }

    /**
     * Errors reach callback.onError through the handler's showError, and each emitted rule reaches
     * onSuccess with code 0; a null callback silences both.
     */
    protected void getTenantVerifyConfig(IMemberCallback<SmsVerifyRule> callback) {
        mMemberRepo.getTenantVerifyConfig(new DefaultNetworkRequestUIHandler() {
            @Override
            public void showError(Throwable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }).observeForever(smsVerifyRule -> {
            if (callback != null) {
                callback.onSuccess(0, smsVerifyRule);
            }
        });
    }

    /**
     * Sends a rule that carries only the verify type and reports true for any emitted result,
     * whatever its value.
     */
    protected void saveTenantVerifyConfig(int verifyType, IMemberCallback<Boolean> callback) {
        SmsVerifyRule smsVerifyRule = new SmsVerifyRule();
        smsVerifyRule.setVerifyType(verifyType);
        mMemberRepo.saveTenantVerifyConfig(smsVerifyRule, new DefaultNetworkRequestUIHandler() {
            @Override
            public void showError(Throwable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }).observeForever((result) -> {
            if (callback != null) {
                callback.onSuccess(0, true);
            }
        });
    }

    /**
     * 处理充值业务
     *  @param result  服务器返回的充值数据
     * @param orderId 售卖订单号
     */
    protected void handleMemberRechargeResult(BillAssetRechargeResp result, String orderId) {
        // All the steps share one try, so an exception at any step skips the steps after it and is
        // dropped without a signal.
        try {
            printRechargeTicket(result);

            // 充值成功后将支付中的订单标记为已支付
            MemberPayingOrderDaoHelper.updateOrderToPaid(orderId);

            MemberRechargeOrder entity = new MemberRechargeOrder();
            // The record is stamped with SyncedClock time, the same clock the refund and
            // unregistration records use.
            entity.setCreateTime(SyncedClock.currentTimeMillis());
            entity.setAmount(result.depositAmt);
            if (BusinessDelegate.bizAccid() != 0) {
                entity.setBizAccid(BusinessDelegate.bizAccid());
                // String concatenation turns a null name into the text "null" instead of leaving
                // it null.
                entity.setBizAccName(BusinessDelegate.bizAccName() + "");
            }
            entity.setBizAccid(BusinessDelegate.bizAccid());
            entity.setPoiId(BusinessDelegate.poiId());
            entity.setCustomerId(result.customerId);
            entity.setCustomerName(result.customerName);
            entity.setPayTypeId(result.payType);
            entity.setPayTypeName(result.payTypeName);
            MemberOrderDaoHelper.insertData(BusinessDelegate.getApp(), entity);

            // 充值回来后还有会员才做
            Member loginMember = LoginMemberService.get().getLoginMember();
            final boolean isMemberAssetAvailable = loginMember != null && loginMember.memberAssets != null;
            // Only the logged-in member with the same customer id is updated, and only when its
            // asset object exists.
            if (isMemberAssetAvailable && TextUtils.equals(loginMember.customerId, result.customerId)) {
                // balance is an int, so the asset is narrowed by a cast, while the asset object
                // and detail keep the unnarrowed value.
                loginMember.balance = (int) result.asset;
                loginMember.memberAssets.setAsset(result.asset);
                loginMember.memberDetail.asset = result.asset;
                loginMember.point = result.point;
                loginMember.memberAssets.setPoint(result.point);
                // Observers are notified only after every field has been updated, so they never
                // see a new balance with old points.
                LoginMemberService.get().notifyObservers(MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the unregistration cash-out as a negative recharge, so a deposit asset of 5000 is
     * stored as -5000; only the insert is inside the try.
     */
    protected void handleMemberUnregister(MemberUnRegister unregister) {
        MemberRechargeOrder entity = new MemberRechargeOrder();
        entity.setCreateTime(SyncedClock.currentTimeMillis());
        entity.setAmount(-unregister.bill.getDepositAssetAmt());
        if (BusinessDelegate.bizAccid() != 0) {
            entity.setBizAccid(BusinessDelegate.bizAccid());
            entity.setBizAccName(BusinessDelegate.bizAccName() + "");
        }
        entity.setBizAccid(BusinessDelegate.bizAccid());
        entity.setPoiId(BusinessDelegate.poiId());
        // Concatenation converts the customer id into the string form the record stores.
        entity.setCustomerId(unregister.bill.getCustomerId() + "");
        entity.setCustomerName(unregister.bill.getCustomerName());
        // Pay type -2 with a fixed label sets unregistration refunds apart from the pay types that
        // come from the server.
        entity.setPayTypeId(-2);
        entity.setPayTypeName("现金退款（会员注销）");
        try {
            MemberOrderDaoHelper.insertData(BusinessDelegate.getApp(), entity);
        } catch (Exception e) {
        }
    }

    protected void handleMemberRefundResult(BillAssetRefundTo bill) {
        // The refund time is stamped before printing so that the ticket carries it.
        bill.refundTime = SyncedClock.currentTimeMillis();
        printRefundTicket(bill);

        MemberRechargeOrder entity = new MemberRechargeOrder();
        entity.setCreateTime(SyncedClock.currentTimeMillis());
        // Stores the refunded deposit amount as it comes, without negating it as
        // handleMemberUnregister does.
        entity.setAmount(bill.amountDeposite);
        if (BusinessDelegate.bizAccid() != 0) {
            entity.setBizAccid(BusinessDelegate.bizAccid());
            entity.setBizAccName(BusinessDelegate.bizAccName() + "");
        }
        entity.setBizAccid(BusinessDelegate.bizAccid());
        entity.setPoiId(BusinessDelegate.poiId());
        entity.setCustomerId(bill.customerId);
        entity.setCustomerName(bill.customerName);
        entity.setPayTypeId(bill.payType);
        entity.setPayTypeName(bill.payTypeName);
        try {
            MemberOrderDaoHelper.insertData(BusinessDelegate.getApp(), entity);
        } catch (Exception e) {
        }

        // 退款回来后还有会员才做
        Member loginMember = LoginMemberService.get().getLoginMember();
        final boolean isMemberAssetAvailable = loginMember != null && loginMember.memberAssets != null;
        if (isMemberAssetAvailable && TextUtils.equals(loginMember.customerId, bill.customerId)) {
            loginMember.balance = (int) bill.asset;
            loginMember.memberAssets.setAsset(bill.asset);
            loginMember.memberDetail.asset = bill.asset;
            // Points are narrowed to int for both the member and its asset object.
            loginMember.point = (int) bill.point;
            loginMember.memberAssets.setPoint((int) bill.point);
            LoginMemberService.get().notifyObservers(MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED);
        }
        // Posted on every refund, even when no logged-in member matched, with the customer id as
        // payload.
        MemberRxBus.post("member_event_asset_refund", bill.customerId);
    }

    /**
     * Replaces the printer taken from the config in init; passing null turns tickets off.
     */
    protected void setPrinter(IMemberRechargePrinterCallback printer) {
        mTicketPrinter = printer;
    }
}
