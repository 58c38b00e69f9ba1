/*
 * Tracks whether the merchant's scan-pay account is open and uses that to reorder pay types,
 * filter them and decide whether to show a guide. Merchant info is loaded on an IO thread by
 * fetchMerchantInfo, whose doOnNext step writes accountStatus (0 unknown, 1 open, -1 not open) on
 * the main thread before downstream subscribers see the item. The static accountStatus is shared
 * by every instance and static helper, so sortPayTypes, filterPayTypes, isAccountActive and the
 * guide logic all read the most recently stored value. Instances report guide visibility to a
 * weakly held StateListener.
 */
package com.sankuai.erp.retail.business.guide;

import android.databinding.ObservableInt;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付引导
 */
public final class PayGuideManager {

    public static final String TAG = PayGuideManager.class.getSimpleName();

    // 账户状态 0: 未知, 1: 已开通, -1: 未开通
    private static ObservableInt accountStatus = new ObservableInt(0);

    //弱引用
    private WeakReference<StateListener> listener;

    public PayGuideManager() {
    }

    /**
     * 加载商户信息
     *
     * @return Observable
     */
    public static Observable<MerchantInfoBean> fetchMerchantInfo() {
        // unsafeCreate runs loadMerchantInfo through MerchantInfoSubscribeAction on Schedulers.io,
        // results move to the Android main thread, and doOnNext updates accountStatus before any
        // subscriber's own onNext runs.
        return Observable.unsafeCreate(MerchantInfoSubscribeAction.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(MerchantInfoConsumer.INSTANCE);
    }

    /**
     * 加载商户信息
     *
     * @param subscriber 订阅者
     */
    public static final void loadMerchantInfo(Subscriber<? super MerchantInfoBean> subscriber) {
        // Emits exactly one item and then completes; because fetchMerchantInfo uses
        // subscribeOn(io), the SDK call below runs off the main thread.
        subscriber.onStart();
        MerchantInfoBean merchantInfoBean = OnlinePaySdkManager.getInstance().getMerchantInfo2();
        LogUtils.logWarn(TAG, "merchantInfo: " + merchantInfoBean);
        subscriber.onNext(merchantInfoBean);
        subscriber.onCompleted();
    }

    /**
     * 更新账户状态
     *
     * @param merchantInfo 商户信息
     */
    public static final void updateAccountStatus(MerchantInfoBean merchantInfo) {
        // Maps the bean to the three states: null gives 0, an account status of 1 gives 1, and a
        // missing status object or any other value gives -1.
        if (merchantInfo == null) {
            accountStatus.set(0);
        } else if (merchantInfo.getAccountStatus() != null && merchantInfo.getAccountStatus().getAccountStatus() == 1) {
            accountStatus.set(1);
        } else {
            accountStatus.set(-1);
        }
    }

    /**
     * 对支付类型进行排序
     * 第一个保持在最前，账户未开通时，未启用的扫码支付方式排在其后
     *
     * @param payTypes 支付类型
     * @return copy后的支付类型, 而不是原来的数据
     */
    public static List<PayType> sortPayTypes(List<PayType> payTypes) {
        // When CollectionUtils.isAnyEmpty reports the input empty, a fresh list is returned
        // instead of the argument.
        if (CollectionUtils.isAnyEmpty(payTypes)) {
            return new ArrayList<>();
        }

        // Works on copies, so the status change made at the promotion step never touches the
        // caller's objects.
        List<PayType> copied = CollectionUtils.map(payTypes, PayTypeCopier.INSTANCE);

        List<PayType> top = new ArrayList<>();
        List<PayType> bottom = new ArrayList<>();

        // Index 0 always goes first, and later items are split into promoted and remaining, each
        // keeping its relative order. Example with accountStatus -1 and [A, B (scan, disabled), C,
        // D (scan, disabled)]: the result is [A, B, D, C], with the copies of B and D set to
        // status 1.
        for (int i = 0; i < copied.size(); i++) {
            PayType payType = copied.get(i);
            if (i == 0) {
                top.add(payType);
                continue;
            }

            // Promotion only happens when the account is known to be not open; with status 0 or 1
            // the order stays unchanged.
            if (accountStatus.get() == -1 && !payType.isEnable() && PayTypeHelper.isScanPayType(payType.getPayTypeId())) {
                payType.setStatus(1);
                top.add(payType);
            } else {
                bottom.add(payType);
            }
        }

        // Appending the remaining items after the promoted ones gives the order: first item,
        // promoted items, then the rest.
        top.addAll(bottom);
        return top;
    }

    /**
     * Copies eight fields into a new PayType; any field not listed keeps what the no-arg
     * constructor gives, and a null argument throws NullPointerException.
     */
    public static final PayType copyPayType(PayType payType) {
        PayType copied = new PayType();
        copied.setPayTypeId(payType.getPayTypeId());
        copied.setStatus(payType.getStatus());
        copied.setCustom(payType.getCustom());
        copied.setExplanation(payType.getExplanation());
        copied.setOnlinePay(payType.getOnlinePay());
        copied.setPayTypeName(payType.getPayTypeName());
        copied.setQuickPay(payType.getQuickPay());
        copied.setRank(payType.getRank());
        return copied;
    }

    /**
     * 根据账户状态过滤扫码支付方式
     *
     * @param payTypes 支付类型
     * @param strict   是否强过滤
     * @return 过滤后的支付类型
     */
    public static List<PayType> filterPayTypes(List<PayType> payTypes, boolean strict) {
        if (CollectionUtils.isAnyEmpty(payTypes)) {
            return new ArrayList<>();
        }

        // Unlike sortPayTypes, the result holds the caller's own instances, not copies.
        List<PayType> copied = new ArrayList<>();

        for (int i = 0; i < payTypes.size(); i++) {
            PayType payType = payTypes.get(i);
            // Null entries and non-scan pay types are always kept.
            if (payType == null || !PayTypeHelper.isScanPayType(payType.getPayTypeId())) {
                copied.add(payType);
                continue;
            }

            // Scan types are dropped while status is 0, kept under -1 only when strict is false,
            // and always kept under 1; for example status -1 with strict true removes every scan
            // type.
            if (accountStatus.get() != 0 && (!strict || accountStatus.get() != -1)) {
                copied.add(payType);
            }
        }

        return copied;
    }

    public static PayGuideManager create() {
        return new PayGuideManager();
    }

    /**
     * 设置状态监听器
     */
    public void setStateListener(StateListener listener) {
        // Held weakly, so the caller must keep its own strong reference or notifications stop once
        // the listener is collected.
        this.listener = new WeakReference<>(listener);
    }

    /**
     * 根据支付类型更新引导状态
     *
     * @param payTypeId 支付类型
     */
    public void refreshGuideState(int payTypeId) {
        // Reports at once using the status stored now, before any reload finishes.
        notifyState(shouldShowGuide(payTypeId));

        if (shouldShowGuide(payTypeId)) {
            // Reloads merchant info; doOnNext refreshes accountStatus before GuideStatusConsumer
            // calls updateGuideState, so that second notification uses the new status. The
            // payTypeId travels through the consumer's status field.
            fetchMerchantInfo().subscribe(Observables.create(new GuideStatusConsumer(this, payTypeId)));
        }
    }

    public final void updateGuideState(int payTypeId, MerchantInfoBean merchantInfo) {
        // The decision reads accountStatus, which MerchantInfoConsumer has already updated in the
        // same stream, rather than the bean passed in.
        notifyState(shouldShowGuide(payTypeId));
    }

    /**
     * 账户是否已开通
     *
     * @return true: 已开启  false: 未开启
     */
    public static boolean isAccountActive() {
        return (accountStatus.get() == 1);
    }

    /**
     * 根据条件显示引导
     * 扫码支付方式，而且状态为未开通时，才显示引导
     *
     * @return 为true时显示引导，false时不显示
     */
    private boolean shouldShowGuide(int payTypeId) {
        // Status 0 (unknown) also shows the guide, since only a confirmed open account hides it.
        return PayTypeHelper.isScanPayType(payTypeId)
                && (accountStatus.get() != 1);
    }

    /**
     * 通知状态
     *
     * @param showGuide 是否显示引导
     */
    private void notifyState(boolean showGuide) {
        // Does nothing when no listener was set or the listener has been garbage collected.
        if (listener != null) {
            StateListener callback = listener.get();
            if (callback != null) {
                callback.onStateChanged(showGuide);
            }
        }
    }

    /**
     * 状态监听
     */
    public interface StateListener {

        /**
         * 状态通知
         *
         * @param show true, 显示引导，false, 隐藏引导
         */
        void onStateChanged(boolean show);
    }

}
