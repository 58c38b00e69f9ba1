/*
 * Runs a member top-up screen: it takes an amount, picks a pay type and the best bonus rule, and
 * drives the payment and crediting calls. Typing an amount flows through pickRules and
 * findBestGiveRule into curGiveRule, which in turn recomputes totalAmount. recharge validates the
 * input and then sends the request down one of three paths. Cash goes to a dialog and comes back
 * through payCashSuccess to rechargePay. Other offline types go straight to rechargePay. Online
 * types get a prepaid bill, and the scan result returns through the callback methods to
 * rechargeDoAsset. The view only ever receives commands via uiActions, and loadPayTypes and
 * loadRechargeGiveRules must run before the lists and rules can be used.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.MemberManager;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IMemberCashPayResultCallBack;
import com.sankuai.erp.member.sdk.callback.IMemberOLPayResultCallBack;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeReq;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberOnlinePayTypeTO;
import com.sankuai.erp.member.sdk.data.bean.MemberPayingOrder;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRuleBean;
import com.sankuai.erp.member.sdk.db.MemberPayingOrderDaoHelper;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.task.MemberPayResultQueryTask;
import com.sankuai.erp.member.sdk.task.MemberTimerTaskExcutor;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.ui.widget.MemberGiveListPw;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class MemberRechargeViewModel extends ViewModel implements IMemberCashPayResultCallBack, IMemberOLPayResultCallBack {
    private static final String TAG = MemberRechargeViewModel.class.getSimpleName();

    /**
     * Time in epoch milliseconds of the last accepted recharge tap, used to drop repeated taps.
     */
    private long lastRechargeClick = 0L;

    /**
     * Command channel to the view: each execute call hands a RechargeHandler action to whoever is
     * observing, so the view model never holds a reference to the screen.
     */
    public VMCommandLiveData<RechargeHandler> uiActions;

    public MutableLiveData<String> amount;
    public MutableLiveData<PayType> selectPayType;
    public MutableLiveData<MemberRechargeRule> curGiveRule;
    /**
     * Derived from curGiveRule only, so a new amount changes it only after the rule chain has
     * re-posted curGiveRule.
     */
    public LiveData<String> totalAmount;
    /**
     * Last successful recharge response, posted from processRechargeResult.
     */
    private MutableLiveData<BillAssetRechargeResp> mBillRechargeResp;

    private MutableLiveData<List<PayType>> mPayTypes;
    /**
     * Filtered and possibly merged copy of mPayTypes; computing it also chooses a default
     * selectPayType.
     */
    public LiveData<List<PayType>> mAvailablePayTypes;
    /**
     * True when the visible pay type list is missing or has at most 6 entries.
     */
    public LiveData<Boolean> mLayoutPadding;

    public MutableLiveData<String> memberNo;
    public MutableLiveData<String> customerId;

    /**
     * Raw rule list from the server; availableGiveRules narrows it to the rules the current amount
     * reaches.
     */
    private MutableLiveData<List<MemberRechargeRule>> mGiveRules;
    public LiveData<List<MemberRechargeRule>> availableGiveRules;

    public MemberRechargeViewModel() {
        lastRechargeClick = 0L;
        uiActions = new VMCommandLiveData<>();
        amount = new MutableLiveData<>();
        selectPayType = new MutableLiveData<>();
        curGiveRule = new MutableLiveData<>();

        // Example: amount "100" converts to 10000 cents, and with a rule whose grant is 2000 the
        // result is the yuan string for 12000 cents; if either the amount or the rule is null, the
        // result is an empty string.
        totalAmount = Transformations.map(curGiveRule, rule -> {
            if (amount.getValue() != null && rule != null) {
                // An empty amount string counts as 0 cents, so the total then shows only the
                // grant.
                long amountCent = !TextUtils.isEmpty(amount.getValue()) ?
                        MemberPriceUtils.convertYuanToCent(amount.getValue()) : 0L;
                return MemberPriceUtils.convertCentToYuan(amountCent + rule.grant, false);
            }
            return "";
        });

        mBillRechargeResp = new MutableLiveData<>();

        mPayTypes = new MutableLiveData<>();

        mAvailablePayTypes = Transformations.map(mPayTypes, new Function<List<PayType>, List<PayType>>() {
            @Override
            public List<PayType> apply(List<PayType> list) {
                List<PayType> finalPayTypes = new ArrayList<>();
                if (list == null) {
                    return finalPayTypes;
                }
                for (PayType type : list) {
                    // Only enabled types are kept, and typeFiltration additionally drops ids 12
                    // and 20.
                    if (type.isEnable() && typeFiltration(type)) {
                        finalPayTypes.add(type);
                    }
                }
                //找到微信和支付宝，存在合并为一个并标记为扫码支付
                if (MemberSDK.shouldMergeWXAndALIPay()) {
                    // Every type with id 7 or 8 is renamed; after the first match, each later
                    // match is removed. For example, [1, 7, 8] becomes [1, 7], with 7 renamed to
                    // the scan-pay label.
                    int count = 0;
                    Iterator<PayType> it = finalPayTypes.iterator();
                    while (it.hasNext()) {
                        PayType type = it.next();
                        int payTypeId = type.getPayTypeId();
                        if (payTypeId == 8 || payTypeId == 7) {
                            count++;
                            type.setPayTypeName("扫码支付");
                            if (count >= 2) {
                                it.remove();
                            }
                        }
                    }
                }
                // Side effect of the mapping: a pay type is defaulted only when none is selected
                // yet, so a user's choice survives a reload. If there is no cash type, the value
                // stays null and recharge reports handleEmptyPayType.
                if (selectPayType.getValue() == null) {
                    selectPayType.setValue(findCashPayType(finalPayTypes));
                }

                return finalPayTypes;
            }

            private boolean typeFiltration(PayType payType) {
                return !(payType.getPayTypeId() == 12 || payType.getPayTypeId() == 20);
            }
        });

        mLayoutPadding = Transformations.map(mAvailablePayTypes, list -> list == null || list.size() <= 6);

        memberNo = new MutableLiveData<>();
        customerId = new MutableLiveData<>();

        mGiveRules = new MutableLiveData<>();
        // Keyed on amount changes only; the rule list itself is read inside pickRules, which is
        // why loadRechargeGiveRules re-sends the amount after the rules arrive.
        availableGiveRules = Transformations.map(amount, amountText -> {
            return pickRules();
        });

        // Observed forever so the map above stays active without a view observer, keeping
        // curGiveRule in step with every amount change; a null or empty list clears the selected
        // rule.
        availableGiveRules.observeForever(list -> {
            MemberRechargeRule bestRule = findBestGiveRule(list);
            curGiveRule.postValue(bestRule);
        });

    }

    /**
     * Id 1 is the type recharge routes to the cash dialog; null when the list is empty or lacks
     * it.
     */
    private PayType findCashPayType(List<PayType> list) {
        if (MemberCollectionsUtil.isEmpty(list)) {
            return null;
        }
        for (PayType type : list) {
            if (type.getPayTypeId() == 1) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, while the rules or the amount are not yet known, or when
     * the amount is 0 or above 999999999 cents; findBestGiveRule then yields null, so no rule is
     * selected.
     */
    private List<MemberRechargeRule> pickRules() {
        // 等待充值规则数据
        if (mGiveRules.getValue() == null) {
            return null;
        }
        // 等待充值金额
        if (amount.getValue() == null) {
            return null;
        }

        long amountCent = !TextUtils.isEmpty(amount.getValue()) ?
                MemberPriceUtils.convertYuanToCent(amount.getValue()) : 0L;
        if (amountCent > 999999999 || amountCent == 0L) {
            return null;
        }

        return findAvailableRules(amountCent, mGiveRules.getValue());
    }

    /**
     * Picks the largest grant, breaking ties by larger deposit. Example: with (deposit 10000,
     * grant 1000), (deposit 20000, grant 1000) and (deposit 5000, grant 500), the second wins.
     */
    private MemberRechargeRule findBestGiveRule(List<MemberRechargeRule> list) {
        if (!MemberCollectionsUtil.isEmpty(list)) {
            //赠值金额最大的方案胜出，赠值金额相同时取满减金额更大的方案
            return Collections.max(list, (rule, rule1) -> {
                if (rule.grant == rule1.grant) {
                    return (int) (rule.deposit - rule1.deposit);
                }
                return (int) (rule.grant - rule1.grant);
            });
        } else {
            return null;
        }
    }

    /**
     * Opens the rule picker popup, passing this view model so the popup can work with its rule
     * data.
     */
    public void changeGiveRule(View view) {
        new MemberGiveListPw(view, this).show();
    }

    /**
     * A rule qualifies when its deposit threshold is at most the amount, both in cents; for
     * example, 15000 qualifies rules with deposit 10000 and 15000 but not 20000.
     */
    private List<MemberRechargeRule> findAvailableRules(long amountCent, List<MemberRechargeRule> giveRules) {
        List<MemberRechargeRule> availableRules = new ArrayList<>();
        for (MemberRechargeRule rule : giveRules) {
            if (rule.deposit <= amountCent) {
                availableRules.add(rule);
            }
        }
        return availableRules;
    }

    public void setMemberData(String mNo, String cId) {
        memberNo.setValue(mNo);
        customerId.setValue(cId);
    }

    public void loadPayTypes() {
        // Reads the pay types already cached on the manager; setting them triggers the
        // mAvailablePayTypes mapping once it is observed.
        mPayTypes.setValue(MemberManager.getInstance().mPayTypes);
    }

    /**
     * Result is observed on the main thread; a failure is only logged, leaving the rules null, so
     * no bonus is offered.
     */
    public void loadRechargeGiveRules() {
        RetrofitFactory.createService(MemberApi.class)
                .getRechargeRules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MemberRechargeRuleBean memberRechargeRuleBean) -> {
                    if (memberRechargeRuleBean != null) {
                        mGiveRules.postValue(memberRechargeRuleBean.subRules);
                        // Re-posting the current amount, after the rules, forces
                        // availableGiveRules to re-run pickRules with the newly arrived rules.
                        amount.postValue(amount.getValue());
                    }
                }, throwable -> {
                    Log.e(TAG, "loadRechargeGiveRules network error ");
                });
    }

    /**
     * Entry point for the pay button. It checks the amount, then the pay type, then the member,
     * and reports only the first problem it finds.
     */
    public void recharge(View view) {
        long curTime = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are ignored; the absolute value also
        // rejects taps right after the clock moves backwards.
        if (Math.abs(curTime - lastRechargeClick) < 1000) {
            return;
        }
        lastRechargeClick = curTime;

        long payMoney = !TextUtils.isEmpty(amount.getValue()) ?
                MemberPriceUtils.convertYuanToCent(amount.getValue()) : 0L;
        // Same bounds as pickRules: the amount must be more than 0 and at most 999999999 cents.
        if (payMoney > 999999999 || payMoney == 0L) {
            uiActions.execute(RechargeHandler::handleInvalidInput);
            return;
        }
        PayType payType = selectPayType.getValue();
        if (payType == null) {
            uiActions.execute(RechargeHandler::handleEmptyPayType);
            return;
        }
        if (TextUtils.isEmpty(memberNo.getValue()) || TextUtils.isEmpty(customerId.getValue())) {
            uiActions.execute(RechargeHandler::handleInvalidMember);
            return;
        }

        // Click tracking is best effort; any exception is swallowed so logging never blocks the
        // payment.
        try {
            String pageKey = MemberAppUtil.generatePageInfoKey(this);
            Map<String, Object> map = new HashMap<>();
            JSONObject info = new JSONObject();
            info.put("member_id", memberNo.getValue());
            map.put("custom", info);
            LoggerDelegate.writeModelClick(pageKey, "b_8eank6k3", map, "c_oyevzdq1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerDelegate.d("recharge pay memberNo " + memberNo.getValue());
        // Ids 7 and 8 take the prepaid online route; id 1 waits for the cash dialog; every other
        // type is charged directly.
        if (!isOnlinePay(payType)) {
            if (payType.getPayTypeId() == 1) {
                LoggerDelegate.d("recharge showCashDialog paytype " + payType.toString() + " paymoney " + payMoney);
                uiActions.execute(handler -> handler.showCashDialog(payMoney, payType));
            } else {
                LoggerDelegate.d("recharge normal paytype " + payType.toString() + " paymoney " + payMoney);
                rechargePay(customerId.getValue(), memberNo.getValue(), payMoney, payType);
            }
        } else {
            LoggerDelegate.d("recharge prepay paytype " + payType.toString() + " paymoney " + payMoney);
            rechargePrePay(customerId.getValue(), memberNo.getValue(), payMoney, payType);
        }
    }

    public void cancel(View view) {
        uiActions.execute(RechargeHandler::handleCancel);
    }

    /**
     * Offline chain: create a bill, credit the asset with the bill's id and token, then fetch the
     * member's assets so that the response carries the updated points. Any failing step ends in
     * handlePayFail.
     */
    private void rechargePay(String customerId, String memberNo, long payMoney, PayType payType) {
        uiActions.execute(RechargeHandler::handleStartPay);
        final MemberApi api = RetrofitFactory.createService(MemberApi.class);
        api.billPrePay(customerId, memberNo, System.currentTimeMillis())
                .switchMap(memberBillPrePay -> {
                    BillAssetRechargeReq rechargeReq = new BillAssetRechargeReq();
                    rechargeReq.setMemberNo(memberNo);
                    rechargeReq.setBillId(memberBillPrePay.getBillId());
                    rechargeReq.setToken(memberBillPrePay.getToken());
                    // Sends the id of the currently selected bonus rule, or 0 when none is
                    // selected.
                    rechargeReq.setAssetSubRuleId(getJoinedGiveRule());
                    rechargeReq.setPayMoney(payMoney);
                    rechargeReq.setPayType(getBillPayType(payType));
                    rechargeReq.setCustomerId(String.valueOf(customerId));
                    return api.doAssets(rechargeReq);
                })
                .switchMap(resp -> {
                    if (resp != null) {
                        LoggerDelegate.d("recharge rechargePay do asset success" + resp.toString());
                    }
                    PublishSubject<BillAssetRechargeResp> subject1 = PublishSubject.create();
                    Observable<MemberAssets> assetsObservable = api.getMemberAssets(memberNo, customerId);
                    assetsObservable.subscribe(memberAssets -> {
                        resp.point = memberAssets.getPoint();
                        subject1.onNext(resp);
                    }, subject1::onError);
                    return subject1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> processRechargeResult(resp, null),
                        throwable -> uiActions.execute(handler -> {
                            if (throwable != null) {
                                LoggerDelegate.d("recharge rechargePay error " + throwable.toString());
                            }
                            handler.handlePayFail(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "充值请求失败"));
                        }));
    }

    /**
     * Read when the request is built, so it reflects whatever rule is selected at that moment,
     * which may differ from the rule selected when the tap happened.
     */
    private int getJoinedGiveRule() {
        if (curGiveRule.getValue() != null) {
            return curGiveRule.getValue().id;
        }
        return 0;
    }


    /**
     * Online step one only creates the bill; the view then shows the scan flow with it, and the
     * outcome returns through paySuccess, paying, paySuccessByHuman or payFailed.
     */
    private void rechargePrePay(String customerId, String memberNo, long payMoney, PayType payType) {
        uiActions.execute(RechargeHandler::handleStartPay);
        RetrofitFactory.createService(MemberApi.class)
                .billPrePay(customerId, memberNo, System.currentTimeMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MemberBillPrePay memberBillPrePay) -> {
                    uiActions.execute(handler -> handler.handleScan(memberBillPrePay, payType, payMoney));
                }, throwable -> {
                    uiActions.execute(handler -> handler.handlePayFail(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "充值请求失败")));
                });
    }

    /**
     * Online step two, after money has been collected: credits the asset against the prepaid bill.
     * A failure is sent to handleOnlinePayFail with everything needed to retry, including tradeNo
     * and the bonus rule id.
     */
    private void rechargeDoAsset(String customerId, String memberNo, long payMoney, int payTypeId, MemberBillPrePay memberBillPrePay, String tradeNo) {
        uiActions.execute(RechargeHandler::handleStartPay);
        final MemberApi api = RetrofitFactory.createService(MemberApi.class);

        BillAssetRechargeReq rechargeReq = new BillAssetRechargeReq();
        rechargeReq.setMemberNo(memberNo);
        rechargeReq.setBillId(memberBillPrePay.getBillId());
        rechargeReq.setToken(memberBillPrePay.getToken());
        rechargeReq.setAssetSubRuleId(getJoinedGiveRule());
        rechargeReq.setPayMoney(payMoney);
        rechargeReq.setPayType(payTypeId);
        rechargeReq.setCustomerId(String.valueOf(customerId));

        // Same points enrichment as in rechargePay, so both paths hand processRechargeResult a
        // response with points.
        api.doAssets(rechargeReq).switchMap(resp -> {
            PublishSubject<BillAssetRechargeResp> subject = PublishSubject.create();
            Observable<MemberAssets> assetsObservable = api.getMemberAssets(memberNo, customerId);
            assetsObservable.subscribe(memberAssets -> {
                resp.point = memberAssets.getPoint();
                subject.onNext(resp);
            }, subject::onError);
            return subject;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe((BillAssetRechargeResp resp) -> {
                    try {
                        String pageKey = MemberAppUtil.generatePageInfoKey(this);
                        Map<String, Object> map = new HashMap<>();
                        JSONObject info = new JSONObject();
                        info.put("member_id", memberNo);
                        map.put("custom", info);
                        LoggerDelegate.writeModelView(pageKey, "b_hn3l5t7e", map, "c_oyevzdq1");
                        LoggerDelegate.d("recharge rechargeDoAsset success " + resp.toString());
                    } catch (Exception e) {

                    }
                    // Passes the prepaid bill id so the SDK handler can match the result to the
                    // online order.
                    processRechargeResult(resp, memberBillPrePay.getBillId());
                }, throwable -> uiActions.execute(handler -> {
                    if (throwable != null) {
                        LoggerDelegate.d("recharge rechargeDoAsset error " + throwable.toString());
                    }
                    handler.handleOnlinePayFail(customerId, memberNo, payMoney, payTypeId, memberBillPrePay, tradeNo, getJoinedGiveRule());
                }));
    }

    private boolean isOnlinePay(PayType payType) {
        return payType.getPayTypeId() == 8 || payType.getPayTypeId() == 7;
    }

    /**
     * Notifies the view first, then publishes the response and forwards it to the SDK; billId is
     * null on the offline path.
     */
    private void processRechargeResult(BillAssetRechargeResp billAssetRechargeResp, String billId) {
        LoggerDelegate.d("processRechargeResult " + billId);
        uiActions.execute(handler -> handler.handlePaySuccess(billAssetRechargeResp.asset,
                billAssetRechargeResp.point, billAssetRechargeResp.customerId));
        mBillRechargeResp.postValue(billAssetRechargeResp);
        MemberSDK.handleMemberRechargeResult(billAssetRechargeResp, billId);
    }

    private int getBillPayType(PayType payType) {
        return payType.getPayTypeId();
    }


    /**
     * Online payment is confirmed, so the asset is credited using the current member fields.
     */
    @Override
    public void paySuccess(MemberOnlinePayTypeTO onlinePayTypeTO, String tradeNo,
                           long payMoney, int payTypeId, MemberBillPrePay billPrePay) {
        LoggerDelegate.d("recharge ol pay paySuccess  tradeNo " + tradeNo + "money " + payMoney);
        rechargeDoAsset(customerId.getValue(), memberNo.getValue(), payMoney, payTypeId, billPrePay, tradeNo);
    }

    /**
     * Payment not yet settled: the order is stored for background polling instead of being
     * credited now.
     */
    @Override
    public void paying(MemberOnlinePayTypeTO onlinePayTypeTO, String tradeNo,
                       long payMoney, int payTypeId, MemberBillPrePay billPrePay) {
        dealPayingOrder(onlinePayTypeTO, tradeNo, payMoney, payTypeId, billPrePay);
    }

    /**
     * Manual confirmation path; there is no trade number, so tradeNo is passed as null.
     */
    @Override
    public void paySuccessByHuman(long payMoney, int payTypeId, MemberBillPrePay billPrePay) {
        LoggerDelegate.d("recharge paySuccessByHuman " + payMoney);
        rechargeDoAsset(customerId.getValue(), memberNo.getValue(), payMoney, payTypeId, billPrePay, null);
    }

    @Override
    public void payFailed(String reason, MemberBillPrePay billPrePay) {
        LoggerDelegate.d("payFailed  " + reason);
        if (billPrePay != null) {
            LoggerDelegate.d("payFailed  memberBillPrePay" + billPrePay.toString());
            MemberPayingOrderDaoHelper.updateOrderToFailed(billPrePay.getBillId());
        }
        try {
            String pageKey = MemberAppUtil.generatePageInfoKey(this);
            Map<String, Object> map = new HashMap<>();
            JSONObject info = new JSONObject();
            info.put("member_id", memberNo.getValue());
            map.put("custom", info);
            LoggerDelegate.writeModelView(pageKey, "b_pxycoqkm", map, "c_oyevzdq1");
        } catch (Exception e) {

        }

        String message = TextUtils.isEmpty(reason) ? "线上支付失败，充值流程中断" : reason;
        uiActions.execute(handler -> handler.handlePayFail(message));
    }

    /**
     * Reuses a stored order when the online payment's bill id finds one, otherwise creates a new
     * one. Its fields are then overwritten from the prepaid bill and the current member. Status 0
     * is written and the record saved, then the result query task is started.
     */
    private void dealPayingOrder(MemberOnlinePayTypeTO onlinePayTypeTO, String tradeNo,
                                 long payMoney, int payTypeId, MemberBillPrePay billPrePay) {
        LoggerDelegate.d("dealPayingOrder  " + tradeNo + " payMoney" + payMoney);
        String billId = onlinePayTypeTO.getBillId();
        MemberPayingOrder memberPayingOrder = null;
        if (!TextUtils.isEmpty(billId)) {
            memberPayingOrder = MemberPayingOrderDaoHelper.load(billId);
        }
        if (memberPayingOrder == null) {
            memberPayingOrder = new MemberPayingOrder();
        }
        memberPayingOrder.tradeNo = tradeNo;
        memberPayingOrder.payTypeId = payTypeId;
        memberPayingOrder.payMoney = payMoney;
        // The stored bill id comes from billPrePay, even when the record was looked up by the
        // online payment's bill id.
        memberPayingOrder.billId = billPrePay.getBillId();
        memberPayingOrder.token = billPrePay.getToken();
        memberPayingOrder.status = 0;
        memberPayingOrder.customerId = customerId.getValue();
        memberPayingOrder.memberNo = memberNo.getValue();

        MemberPayingOrderDaoHelper.createOrUpdatePayingOrder(memberPayingOrder);
        MemberTimerTaskExcutor.getInstance().start(MemberPayResultQueryTask.class);
    }

    /**
     * The cash dialog result continues on the same path as other offline types.
     */
    @Override
    public void payCashSuccess(long payMoney, PayType payType) {
        LoggerDelegate.d("payCashSuccess " + payMoney);
        rechargePay(customerId.getValue(), memberNo.getValue(), payMoney, payType);
    }

    @Override
    public void payCashFailed(String message) {
        LoggerDelegate.d("payCashFailed " + message);
        String failMessage = TextUtils.isEmpty(message) ? "现金支付失败，充值流程中断" : message;
        uiActions.execute(handler -> handler.handlePayFail(failMessage));
    }

    /**
     * Callbacks the screen implements; the view model calls them only through uiActions.execute.
     */
    public interface RechargeHandler extends ICallback {
        void showCashDialog(long payMoney, PayType payType);

        void handleStartPay();

        void handleInvalidInput();

        void handleEmptyPayType();

        void handleInvalidMember();

        void handleScan(MemberBillPrePay memberBillPrePay, PayType payType, long payMoney);

        void handlePaySuccess(long asset, long point, String customerId);

        void handlePayFail(String message);

        void handleCancel();

        void handleGiveRulePop();

        /**
         * Receives the full request context, so the screen can retry crediting an online payment
         * that was already collected.
         */
        void handleOnlinePayFail(String customerId, String memberNo, long payMoney, int payTypeId, MemberBillPrePay memberBillPrePay, String tradeNo, int giveRule);
    }

}
