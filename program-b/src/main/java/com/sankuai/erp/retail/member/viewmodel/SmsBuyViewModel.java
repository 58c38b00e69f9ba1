/*
 * Runs the SMS purchase screen: it loads the price options, the purchase history, the remaining
 * SMS balance and whether the SMS agreement has been accepted, and it carries a purchase from a
 * chosen price to a pending payment. Each request goes through a MemberApi service from
 * RetrofitFactory, and results reach the views only through MutableLiveData fields set with
 * postValue, so callers observe the public fields instead of getting return values. The count, fee
 * and formatted cost totals are derived from mSmsOrders through Transformations.map. A purchase
 * needs onPriceChoose first, which fills mPendingBuy and enables buying; buy then adds the IP and
 * return path and sends the prepay request, whose answer appears in mPendingPay.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.erp.component.vmcommand.BehaviorVMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.AllSmsOrder;
import com.sankuai.erp.member.sdk.data.bean.SmsOrder;
import com.sankuai.erp.member.sdk.data.bean.SmsPrePayBody;
import com.sankuai.erp.member.sdk.data.bean.SmsPrePayRespBody;
import com.sankuai.erp.member.sdk.data.bean.SmsPriceBean;
import com.sankuai.erp.member.sdk.data.bean.SmsPriceResp;
import com.sankuai.erp.member.sdk.data.bean.SmsProtocolVersion;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.request.ObservableRequest;

import java.util.List;

/**
 * 短信购买的逻辑管理
 */
public class SmsBuyViewModel extends ViewModel {
    /**
     * Read by the PatchProxy.isSupport checks in this class's methods and lambdas; when a check
     * reports true, the method hands its arguments to PatchProxy.accessDispatch and returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent with both getSmsProtocol and saveSmsProtocol, so the read and the write of the
     * agreement status always name the same version string.
     */
    private static final String PROTOCOL_VERSION = "0.42";
    public static final int DISPLAY_NORMAL = 0; // 展示正常
    public static final int DISPLAY_ERROR = 1; // 展示错误
    public static final int DISPLAY_LOADING = 2; // 展示加载中

    public MutableLiveData<Integer> mOrderListPageState; // 短信订单列表的状态
    public MutableLiveData<Long> mSmsLeftCount;// 剩余短信数量
    /**
     * Filled by saveBuyCount and completed by buy; a plain field rather than LiveData, and null
     * until the first price is chosen.
     */
    public SmsPrePayBody mPendingBuy;
    /**
     * Set only by buySms from the prepay response; nothing in this class clears it, so an observer
     * that attaches later still receives the last response.
     */
    public MutableLiveData<SmsPrePayRespBody> mPendingPay; // 待支付短信
    public MutableLiveData<List<SmsOrder>> mSmsOrders;// 短信购买记录
    public MutableLiveData<List<SmsPriceBean>> mPrices;// 金额选择
    public MutableLiveData<Boolean> mProtocolStatus; // 协议同意状态
    /**
     * Set to false by the constructor and to true by saveBuyCount; no other code here posts to it.
     */
    public MutableLiveData<Boolean> mBuySmsEnable; // 是否可以购买短信
    /**
     * The three totals are read-only derived values and change only when mSmsOrders receives a new
     * list.
     */
    public LiveData<Long> mTotalSmsCount; // 累计购买短信
    public LiveData<Long> mTotalSmsFee;// 累计购买金额（实际支付金额）
    public LiveData<String> mTotalSmsCost;// 累计购买金额（格式化）
    /**
     * Carries PriceLoadActions commands for the price section instead of a state value; only
     * loadSmsPriceList issues them.
     */
    public BehaviorVMCommandLiveData<PriceLoadActions> loadPriceActions;

    public SmsBuyViewModel() {
        // The LiveData fields are created only on this branch, not when the call is dispatched at
        // the end instead.
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c724d2cc6715eca9f11853b1d0da4455", 6917529027641081856L, new Class[0], Void.TYPE))) {
            mOrderListPageState = new MutableLiveData<>();
            mSmsLeftCount = new MutableLiveData<>();
            mPendingPay = new MutableLiveData<>();
            mSmsOrders = new MutableLiveData<>();
            mPrices = new MutableLiveData<>();
            mProtocolStatus = new MutableLiveData<>();
            mBuySmsEnable = new MutableLiveData<>();
            // Recomputed each time mSmsOrders emits, and only while mTotalSmsCount has an active
            // observer; sums getAmount over the orders, e.g. orders of 100 and 500 SMS give 600.
            mTotalSmsCount = Transformations.map(mSmsOrders, smsOrders -> {
                if (PatchProxy.isSupport(new Object[]{smsOrders}, null, changeQuickRedirect, true, "8f610d21384c087241d715c033eefb20", 4611686018427387904L, new Class[]{List.class}, Long.class)) {
                    return (Long) PatchProxy.accessDispatch(new Object[]{smsOrders}, null, changeQuickRedirect, true, "8f610d21384c087241d715c033eefb20", new Class[]{List.class}, Long.class);
                }
                long count = 0;
                for (SmsOrder order : smsOrders) {
                    count += order.getAmount();
                }
                return count;
            });
            // Same pattern summing getFee; the sum is passed to convertCentToYuan below, so it is
            // in cents, e.g. fees of 990 and 1990 give 2980.
            mTotalSmsFee = Transformations.map(mSmsOrders, smsOrders -> {
                if (PatchProxy.isSupport(new Object[]{smsOrders}, null, changeQuickRedirect, true, "57f40a28bb8bdb583b6a16c66317c55f", 4611686018427387904L, new Class[]{List.class}, Long.class)) {
                    return (Long) PatchProxy.accessDispatch(new Object[]{smsOrders}, null, changeQuickRedirect, true, "57f40a28bb8bdb583b6a16c66317c55f", new Class[]{List.class}, Long.class);
                }
                long fee = 0;
                for (SmsOrder smsOrder : smsOrders) {
                    fee += smsOrder.getFee();
                }
                return fee;
            });
            // Chained on mTotalSmsFee rather than on mSmsOrders, so the string follows the fee sum
            // and is computed only while the cost is observed.
            mTotalSmsCost = Transformations.map(mTotalSmsFee, money -> {
                if (PatchProxy.isSupport(new Object[]{money}, null, changeQuickRedirect, true, "71df710cd39ad0e738d9579711a73223", 4611686018427387904L, new Class[]{Long.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{money}, null, changeQuickRedirect, true, "71df710cd39ad0e738d9579711a73223", new Class[]{Long.class}, String.class);
                }
                return MemberPriceUtils.convertCentToYuan(money, false);
            });
            loadPriceActions = new BehaviorVMCommandLiveData<>();
            // Buying starts disabled until a price is chosen; postValue delivers on the main
            // thread later, so getValue right after construction still returns null.
            mBuySmsEnable.postValue(false);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c724d2cc6715eca9f11853b1d0da4455", new Class[0], Void.TYPE);
    }

    /**
     * 加载短信价格列表
     */
    public void loadSmsPriceList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "431f88d58822a25b007ac39bef2d33c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "431f88d58822a25b007ac39bef2d33c4", new Class[0], Void.TYPE);
            return;
        }
        // Each lambda receives a PriceLoadActions and calls one of its three states; loading is
        // requested before the network call starts.
        this.loadPriceActions.execute(actions -> {
            if (PatchProxy.isSupport(new Object[]{actions}, null, changeQuickRedirect, true, "950ff94b5d18a42019c0b61f59c0175f", 4611686018427387904L, new Class[]{PriceLoadActions.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{actions}, null, changeQuickRedirect, true, "950ff94b5d18a42019c0b61f59c0175f", new Class[]{PriceLoadActions.class}, Void.TYPE);
                return;
            }
            actions.showLoading();
        });
        MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
        // ObservableRequest splits the outcome into onSuccess, onHttpException and
        // onBusinessError, so each of the three callbacks must end the loading state itself.
        new ObservableRequest<>(memberApi.getSmsPriceList())
                .setCallback(new ObservableRequest.Callback2<SmsPriceResp>() {
                    // Shadows the outer field, so the PatchProxy checks inside this callback,
                    // including its lambdas, read this one.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(SmsPriceResp smsPriceResp) {
                        if (PatchProxy.isSupport(new Object[]{smsPriceResp}, this, changeQuickRedirect, false, "b874a9675cbe81ef8900a21cd8075d17", 4611686018427387904L, new Class[]{SmsPriceResp.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{smsPriceResp}, this, changeQuickRedirect, false, "b874a9675cbe81ef8900a21cd8075d17", new Class[]{SmsPriceResp.class}, Void.TYPE);
                            return;
                        }
                        // Content is shown before the null check, so a null response still ends
                        // loading while mPrices keeps its old list.
                        loadPriceActions.execute(actions1 -> {
                            if (PatchProxy.isSupport(new Object[]{actions1}, null, changeQuickRedirect, true, "001691a9485b26ffcc525ffd8b82a279", 4611686018427387904L, new Class[]{PriceLoadActions.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{actions1}, null, changeQuickRedirect, true, "001691a9485b26ffcc525ffd8b82a279", new Class[]{PriceLoadActions.class}, Void.TYPE);
                                return;
                            }
                            actions1.showContent();
                        });
                        if (smsPriceResp == null) {
                            return;
                        }
                        // Replaces the whole list, so selection flags set by onPriceChoose on the
                        // old beans are not carried over, while mPendingBuy keeps the earlier
                        // amount and buying stays enabled.
                        mPrices.postValue(smsPriceResp.getSmsFeeVOList());
                    }

                    // A network-level failure and a business failure both end in showRetry; the
                    // two differ only in which callback ObservableRequest picks.
                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "16383f22573ef6e18071ae33ab018426", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "16383f22573ef6e18071ae33ab018426", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        SmsBuyViewModel.this.loadPriceActions.execute(actions2 -> {
                            if (PatchProxy.isSupport(new Object[]{actions2}, null, changeQuickRedirect, true, "bd6e0551b5420fc05dab6be8f4b87e6e", 4611686018427387904L, new Class[]{PriceLoadActions.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{actions2}, null, changeQuickRedirect, true, "bd6e0551b5420fc05dab6be8f4b87e6e", new Class[]{PriceLoadActions.class}, Void.TYPE);
                                return;
                            }
                            actions2.showRetry();
                        });
                    }

                    @Override
                    public void onBusinessError(Throwable e, int bizCode, String message) {
                        if (PatchProxy.isSupport(new Object[]{e, Integer.valueOf(bizCode), message}, this, changeQuickRedirect, false, "17ab62904fbd1aa1c072496d588cacef", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e, Integer.valueOf(bizCode), message}, this, changeQuickRedirect, false, "17ab62904fbd1aa1c072496d588cacef", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        SmsBuyViewModel.this.loadPriceActions.execute(actions2 -> {
                            if (PatchProxy.isSupport(new Object[]{actions2}, null, changeQuickRedirect, true, "beb54f9f6ef9b23af165775a013bb86f", 4611686018427387904L, new Class[]{PriceLoadActions.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{actions2}, null, changeQuickRedirect, true, "beb54f9f6ef9b23af165775a013bb86f", new Class[]{PriceLoadActions.class}, Void.TYPE);
                                return;
                            }
                            actions2.showRetry();
                        });
                    }
                })
                .execute();
    }

    /**
     * 加载短信订单
     */
    public void loadSmsOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ede77ad4937b8f3391dec73a6b7d748", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ede77ad4937b8f3391dec73a6b7d748", new Class[0], Void.TYPE);
            return;
        }
        // The list page goes to DISPLAY_LOADING before the request and leaves it for
        // DISPLAY_NORMAL or DISPLAY_ERROR when the call ends.
        mOrderListPageState.postValue(DISPLAY_LOADING);
        // Subscribes directly instead of through ObservableRequest, so there is one error path
        // with no split between HTTP and business failures; postValue lets both callbacks run off
        // the main thread.
        RetrofitFactory.createService(MemberApi.class)
                .getSmsOrders(1, Integer.MAX_VALUE)
                .subscribe(smsOrdersResp -> {
                    if (PatchProxy.isSupport(new Object[]{smsOrdersResp}, this, changeQuickRedirect, false, "526053790cedad869876df71f606382c", 4611686018427387904L, new Class[]{AllSmsOrder.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{smsOrdersResp}, this, changeQuickRedirect, false, "526053790cedad869876df71f606382c", new Class[]{AllSmsOrder.class}, Void.TYPE);
                        return;
                    }
                    // The orders are posted before the NORMAL state, so the list and the totals
                    // derived from it are queued ahead of the page leaving the loading state.
                    mSmsOrders.postValue(smsOrdersResp.getSmsOrders());
                    mOrderListPageState.postValue(DISPLAY_NORMAL);
                }, e -> {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "02ab3c34d7311ad17b25d94b6b73685e", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "02ab3c34d7311ad17b25d94b6b73685e", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // The previous order list and totals stay as they were; only the page state
                    // shows the error.
                    mOrderListPageState.postValue(DISPLAY_ERROR);
                });
    }

    /**
     * Sends the prepay body and publishes the server's answer in mPendingPay so the view can
     * continue to payment; being private, it is reached only from buy.
     */
    private void buySms(SmsPrePayBody prePayBody) {
        if (PatchProxy.isSupport(new Object[]{prePayBody}, this, changeQuickRedirect, false, "30775a434356cf709684c98bb8d8d555", 4611686018427387904L, new Class[]{SmsPrePayBody.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prePayBody}, this, changeQuickRedirect, false, "30775a434356cf709684c98bb8d8d555", new Class[]{SmsPrePayBody.class}, Void.TYPE);
            return;
        }
        RetrofitFactory.createService(MemberApi.class)
                .smsPrePay(prePayBody)
                .subscribe(prePayResp -> {
                    if (PatchProxy.isSupport(new Object[]{prePayResp}, this, changeQuickRedirect, false, "119745d8feb5bdcf12d648bd8addb342", 4611686018427387904L, new Class[]{SmsPrePayRespBody.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{prePayResp}, this, changeQuickRedirect, false, "119745d8feb5bdcf12d648bd8addb342", new Class[]{SmsPrePayRespBody.class}, Void.TYPE);
                        return;
                    }
                    mPendingPay.postValue(prePayResp);
                }, e -> {
                    if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, "434db657cb376b3f6b3d1b2b040c03b7", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, "434db657cb376b3f6b3d1b2b040c03b7", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // A toast is the only failure feedback; mPendingPay is not changed, so its
                    // observers see no new value.
                    String msg = MemberErpRequestExceptionUtils.getErrorMessage(e, "短信购买请求失败");
                    BusinessDelegate.shortToast(msg);
                });
    }

    /**
     * Keeps one SmsPrePayBody for the life of the view model: created on the first choice and
     * reused afterwards, so a later choice only overwrites the amount and leaves the ip and return
     * URL of an earlier buy in place.
     */
    private void saveBuyCount(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, "0f7aae57df08ebf26a82d59eb750a846", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, "0f7aae57df08ebf26a82d59eb750a846", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (mPendingBuy == null) {
            mPendingBuy = new SmsPrePayBody();
        }
        mPendingBuy.setAmount(amount);
        // Buying becomes possible once an amount is stored; after the constructor, nothing in this
        // class posts false again.
        mBuySmsEnable.postValue(true);
    }

    /**
     * Does nothing until onPriceChoose has stored an amount; otherwise it writes the return path
     * and the given ip into the shared mPendingBuy and sends it, so calling twice sends the same
     * object twice.
     */
    public void buy(long ip) {
        if (PatchProxy.isSupport(new Object[]{new Long(ip)}, this, changeQuickRedirect, false, "90297ba6216ca9a3e6dc22f343d0b11a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(ip)}, this, changeQuickRedirect, false, "90297ba6216ca9a3e6dc22f343d0b11a", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (mPendingBuy == null) {
            return;
        }
        mPendingBuy.setReturnUrl("/retail/member/MemberConfigActivity");
        mPendingBuy.setIp(ip);
        // The amount inside mPendingBuy is whatever the last onPriceChoose stored; buy itself does
        // not check it.
        buySms(mPendingBuy);
    }

    /**
     * Starts two independent requests at once, one for the agreement status and one for the
     * remaining count, with no ordering between their results.
     */
    public void loadBuyStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dc82413101df8b039aea4a1a22b3b5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dc82413101df8b039aea4a1a22b3b5c", new Class[0], Void.TYPE);
            return;
        }
        MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
        // Queries with the same PROTOCOL_VERSION that agreeProtocol saves.
        new ObservableRequest<>(memberApi
                .getSmsProtocol(PROTOCOL_VERSION))
                .setCallback(new ObservableRequest.Callback2<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Boolean protocolStatus) {
                        if (PatchProxy.isSupport(new Object[]{protocolStatus}, this, changeQuickRedirect, false, "ede502f36ef2ed1b1e3d0e091c2351f1", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{protocolStatus}, this, changeQuickRedirect, false, "ede502f36ef2ed1b1e3d0e091c2351f1", new Class[]{Boolean.class}, Void.TYPE);
                            return;
                        }
                        mProtocolStatus.postValue(protocolStatus);
                    }

                    // Both failure callbacks are empty, so mProtocolStatus keeps its last value,
                    // or stays null if never set, when the query fails.
                    @Override
                    public void onHttpException(Throwable e) {
                    }

                    @Override
                    public void onBusinessError(Throwable e, int bizCode, String message) {
                    }
                })
                .execute();

        // Uses the same memberApi instance; failures here are shown as a toast through
        // MemberAppUtil, while buySms uses BusinessDelegate.
        memberApi.getAvailableSmsCount().subscribe(smsAvailable -> {
            if (PatchProxy.isSupport(new Object[]{smsAvailable}, this, changeQuickRedirect, false, "91180cd340cfdcc6655e43e6c8f89165", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{smsAvailable}, this, changeQuickRedirect, false, "91180cd340cfdcc6655e43e6c8f89165", new Class[]{Long.class}, Void.TYPE);
                return;
            }
            mSmsLeftCount.postValue(smsAvailable);
        }, e -> {
            if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, "082b8937a9cab6dcfee657aaa5006ef2", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, "082b8937a9cab6dcfee657aaa5006ef2", new Class[]{Throwable.class}, Void.TYPE);
                return;
            }
            String msg = MemberErpRequestExceptionUtils.getErrorMessage(e, "剩余短信请求失败");
            MemberAppUtil.shortToast(msg);
        });
    }

    /**
     * Posts true before the server call so the view reacts at once; since all three callbacks
     * below are empty, that true stays whatever the save returns.
     */
    public void agreeProtocol() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87e7fbcc0845b873ae3a97ab42d9de2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87e7fbcc0845b873ae3a97ab42d9de2e", new Class[0], Void.TYPE);
            return;
        }
        mProtocolStatus.postValue(true);
        SmsProtocolVersion protocolVersion = new SmsProtocolVersion();
        protocolVersion.setVersion(PROTOCOL_VERSION);
        MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
        // The saved version object carries only PROTOCOL_VERSION, matching the version later sent
        // by loadBuyStatus.
        new ObservableRequest<>(memberApi
                .saveSmsProtocol(protocolVersion))
                .setCallback(new ObservableRequest.Callback2<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onHttpException(Throwable e) {

                    }

                    @Override
                    public void onBusinessError(Throwable e, int bizCode, String message) {

                    }
                })
                .execute();
    }

    /**
     * Marks exactly the bean equal to the choice as selected and clears the rest, e.g. in a list
     * of three where the second is chosen, only the second ends up selected. getValue returns the
     * last delivered list, so a list still pending from postValue is not seen. If the choice
     * matches no bean, all are cleared, yet its amount is still saved.
     */
    public void onPriceChoose(SmsPriceBean smsPriceBean) {
        if (PatchProxy.isSupport(new Object[]{smsPriceBean}, this, changeQuickRedirect, false, "034d3f003238264b854ac2ed37c9050f", 4611686018427387904L, new Class[]{SmsPriceBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsPriceBean}, this, changeQuickRedirect, false, "034d3f003238264b854ac2ed37c9050f", new Class[]{SmsPriceBean.class}, Void.TYPE);
            return;
        }
        List<SmsPriceBean> beans = mPrices.getValue();
        // Without loaded prices or without a choice, nothing changes and the buy state stays as it
        // was.
        if (MemberCollectionsUtil.isEmpty(beans) || smsPriceBean == null) {
            return;
        }
        for (SmsPriceBean bean : beans) {
            // Selection relies on SmsPriceBean.equals, so the chosen bean need not be the same
            // instance as one in the list.
            if (bean.equals(smsPriceBean)) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        // Posts the same list instance back so observers redraw the changed selection flags.
        mPrices.postValue(beans);
        // Stores the chosen amount in mPendingBuy and enables buying, which is what lets a later
        // buy call proceed.
        saveBuyCount(smsPriceBean.getAmount());
    }

    /**
     * Commands issued through loadPriceActions: showLoading when the price request starts,
     * showContent on success even with a null response, and showRetry on either kind of failure.
     */
    public interface PriceLoadActions {
        void showContent();

        void showLoading();

        void showRetry();
    }
}
