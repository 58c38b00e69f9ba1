/*
 * Holds the single logged-in member and the member payment in progress, and drives member lookups,
 * asset refreshes and the payment flow through MemberApi Rx observables. login chains search,
 * detail and asset requests to fill mMember, and later methods read or patch that object in place.
 * A payment runs prePay (server prePay then tryPay, saved locally through MemberPayUtil), then
 * either confirmPay or cancelPay, each of which writes a status to the stored record before
 * calling the server and deletes the record after success. Member events go to
 * java.util.Observable observers, always delivered on the Android main thread. init must run first
 * because it creates mMemberApi and the background check-list task.
 */
package com.sankuai.erp.member.sdk;

import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.RxBus.MemberRxHook;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.callback.IMemberOrderCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.data.bean.MemberPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberRefund;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.member.sdk.data.factory.MemberFactory;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.exception.MemberEmptyException;
import com.sankuai.erp.member.sdk.exception.MemberIgnoreException;
import com.sankuai.erp.member.sdk.exception.MemberPayException;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.task.MemberPayCheckListTask;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.utils.MemberLazySingletonProvider;
import com.sankuai.erp.member.sdk.utils.MemberNumberUtils;
import com.sankuai.erp.member.sdk.utils.MemberPayUtil;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.member.sdk.utils.MemberUtil;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 会员登录状态Model
 */
@SuppressWarnings("unused")
public class LoginMemberService extends java.util.Observable {

    /**
     * 两次结账请求之间的最小间隔（毫秒）
     */
    private static final long DEFAULT_END_PAY_TIMESTAMP = 600L;
    /**
     * 两次支付请求之间的最小间隔（毫秒）
     */
    private static final long DEFAULT_PAY_TIMESTAMP = 1200L;
    /**
     * createInstance is called by the provider to build the one instance that get() returns.
     */
    private static final MemberLazySingletonProvider<LoginMemberService> SINGLETON_PROVIDER = new MemberLazySingletonProvider<LoginMemberService>() {
        @Override
        protected LoginMemberService createInstance() {
            return new LoginMemberService();
        }
    };
    /**
     * Set by init through RetrofitFactory, or replaced by setMemberApi; every request method
     * dereferences it, so one of those must run before any request is made.
     */
    private MemberApi mMemberApi;
    /**
     * The logged-in member, or null when logged out. isLogin also requires its memberDetail, so a
     * member found by search counts as logged in only once a detail is attached.
     */
    private Member mMember;
    /**
     * The payment between prePay and confirm or cancel. It is cleared when those finish for this
     * same instance, when prePay fails, and on logout.
     */
    private MemberPay mMemberPay;
    /**
     * Time of the last accepted prePay; only accepted calls update it, so rejected repeats do not
     * extend the 1200 ms window.
     */
    private long mPayTimestamp;
    /**
     * Shared by confirmPay(adapter) and both throttled cancelPay overloads, so a cancel within 600
     * ms of an accepted confirm is rejected as a repeat.
     */
    private long mEndPayTimestamp;
    /**
     * Order callback from the config, handed to each MemberPayCheckListTask that
     * startCheckListTask creates.
     */
    private IMemberOrderCallback mMemberOrderAdapter;
    /**
     * Replaced only when there is none or isStarted() reports false, so at most one started task
     * is kept.
     */
    private MemberPayCheckListTask mCheckListTask;

    public static LoginMemberService get() {
        return SINGLETON_PROVIDER.get();
    }

    /**
     * Drops any current member and payment without notifying observers, then starts the check-list
     * task with the new order callback.
     */
    public void init(MemberConfig config) {
        this.mMemberOrderAdapter = config.getMemberOrderCallback();
        mMemberApi = RetrofitFactory.createService(MemberApi.class);
        mMember = null;
        mMemberPay = null;
        startCheckListTask();
    }

    /**
     * Emits only the first matching member. A null or empty list makes the filter throw, which Rx
     * turns into onError with MemberEmptyException; an empty number fails at once without a
     * request.
     */
    public Observable<Member> checkMemberExists(String memberNo) {
        if (TextUtils.isEmpty(memberNo)) {
            return Observable.error(new MemberEmptyException("memberNo not exists!"));
        }
        return mMemberApi
                .searchMember(memberNo, null)
                .filter(members -> {
                    if (members != null && members.size() > 0) {
                        return true;
                    }
                    throw new MemberEmptyException("Member list is empty!");
                })
                .flatMap(members -> Observable.from(members)).take(1).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Three chained requests fill mMember step by step: search sets it, the detail request
     * attaches memberDetail (after which isLogin is true), and the asset request attaches assets.
     * A failure at any step leaves whatever was already written in place.
     */
    public Observable<Member> login(String memberNo, String customerId) {
        if (TextUtils.isEmpty(memberNo)) {
            return Observable.error(new RuntimeException("memberNo cannot be empty!"));
        }
        return mMemberApi
                .searchMember(memberNo, customerId)
                .switchMap(members -> {
                    // A null or empty search result ends the chain with MemberEmptyException
                    // before mMember is touched.
                    if (MemberCollectionsUtil.isEmpty(members)) {
                        throw new MemberEmptyException("members is empty");
                    }
                    // The first match replaces any previous member right away, even if the detail
                    // request later fails.
                    mMember = members.get(0);
                    // setUserMemberPrice acts only when isLogin is true, which needs a
                    // memberDetail that the searched member may not carry yet.
                    setUserMemberPrice(true);
                    return mMemberApi.getMemberDetail(memberNo, mMember.customerId);
                })
                .switchMap(memberDetail -> {
                    // A detail with no customerId is treated as an unregistered member and ends
                    // the chain.
                    if (null == memberDetail || TextUtils.isEmpty(memberDetail.customerId)) {
                        throw new MemberEmptyException("members is not registered!");
                    }
                    mMember.memberDetail = memberDetail;
                    return mMemberApi.getMemberAssets(memberNo, memberDetail.customerId);
                }).switchMap(memberAssets -> {
                    // With no assets in the reply, refreshMemberAssets sends another request; it
                    // passes the isLogin check because the detail was attached in the previous
                    // step.
                    if (memberAssets != null) {
                        updateMemberAssets(memberAssets);
                    } else {
                        refreshMemberAssets();
                    }
                    // A no-op while the existing task is still started.
                    startCheckListTask();
                    return Observable.just(mMember);
                }).doOnNext((Action1<Member>) member -> {
                    // Sent for every emitted member; notifyObservers moves delivery to the main
                    // thread itself, as this chain has no observeOn.
                    notifyObservers(MemberEventConstant.MEMBER_EVENT_LOGIN_OUT);
                });
    }

    @Override
    public void notifyObservers(Object arg) {
        // java.util.Observable delivers only after setChanged, so both branches set it right
        // before notifying. Off the main thread the call is posted to the main looper, so
        // observers may run after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setChanged();
            super.notifyObservers(arg);
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                setChanged();
                super.notifyObservers(arg);
            });
        }
    }

    /**
     * Reloads the logged-in member from the server and ends by updating assets without notifying
     * observers; does nothing when logged out.
     */
    private void refreshMemberInfo() {
        if (!isLogin()) {
            return;
        }
        // The first search uses the value returned by getLoginMemberMobile, while the later
        // requests use the new member's own mobile field.
        mMemberApi.searchMember(getLoginMemberMobile(), mMember.customerId).switchMap(members -> {
            if (members == null || members.size() <= 0) {
                throw new MemberEmptyException("members is empty");
            }
            // The old detail and assets are copied onto the fresh member so isLogin stays true and
            // asset reads keep working while the reload is still running.
            Member orgin = mMember;
            mMember = members.get(0);
            if (orgin != null) {
                mMember.memberDetail = orgin.memberDetail;
                mMember.memberAssets = orgin.memberAssets;
            }
            return mMemberApi.getMemberDetail(mMember.mobile, mMember.customerId);
        }).switchMap(memberDetail -> {
            if (null == memberDetail || TextUtils.isEmpty(memberDetail.customerId)) {
                throw new MemberEmptyException("member is not registered!");
            }
            mMember.memberDetail = memberDetail;
            return mMemberApi.getMemberAssets(mMember.mobile, memberDetail.customerId);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(MemberRxHook.hook(memberAssets -> {
            updateMemberAssets(memberAssets);
        }));
    }

    //预支付，防止重复支付
    public void prePay(MemberPay memberPay, IMemberPayCallback adapter) {
        //防止重复支付
        if (!isPayTimestampExpired(memberPay, DEFAULT_PAY_TIMESTAMP)) {
            // Calls within 1200 ms of the last accepted prePay are rejected. Example: accepted at
            // t=0, a call at t=1000 is rejected, a call at t=1300 is accepted.
            if (adapter != null) {
                LoggerDelegate.d("重复prePay!");
                adapter.onPayError(new MemberIgnoreException("重复prePay!"));
            }
            return;
        }
        //不需要支付
        if (!isNeedTryPay(memberPay)) {
            // isNeedTryPay has already pruned the list to nothing payable; the pay is still stored
            // as current so the no-argument confirmPay can use it, and the adapter gets onPay(2).
            mMemberPay = memberPay;
            if (adapter != null) {
                LoggerDelegate.d("IMemberPayCallback.PAY_DONE");
                adapter.onPay(2);
            }
            return;
        }
        // A null result means no prePay request could be built from this pay, so it fails without
        // a network call.
        MemberPrePay prePay = MemberFactory.getMemberPrePay(memberPay);
        if (prePay == null) {
            if (adapter != null) {
                LoggerDelegate.d("会员支付失败，请重试");
                adapter.onPayError(new MemberPayException("会员支付失败，请重试"));
            }
            return;
        }
        prePayInternal(memberPay, prePay, adapter);
    }

    /**
     * Runs prePay then tryPay on the io scheduler, checks that every non-null payment came back
     * with status 2, saves the pay locally, then fetches assets; results arrive on the main
     * thread. Any failure in the chain, including a network error, goes to the error handler,
     * which cancels and clears the current pay.
     */
    private void prePayInternal(final MemberPay memberPay, final MemberPrePay prePay, final IMemberPayCallback adapter) {
        mMemberApi.prePay(prePay, 0)
                .switchMap(paymentIds -> {
                    // The pay becomes current only once the server prePay succeeds.
                    mMemberPay = memberPay;
                    mMemberPay.setPaymentId(paymentIds);
                    return mMemberApi.tryPay(MemberFactory.getMemberTryPay(mMemberPay), 0);
                })
                .switchMap(memberPayments -> {
                    // Ids from tryPay overwrite the ids that prePay returned.
                    mMemberPay.setPaymentId(memberPayments);
                    if (memberPay != null) {
                        LoggerDelegate.d("会员支付 orderId " + memberPay.getOrderId());
                    }
                    boolean success = true;
                    String error = "会员支付失败，请重试";
                    // An empty payment list after tryPay counts as failure.
                    if (mMemberPay.getMemoryPaymentTOList() == null || mMemberPay.getMemoryPaymentTOList().size() <= 0) {
                        LoggerDelegate.d("会员支付 失败0 " + error);
                        throw new MemberPayException("会员支付失败，请重试");
                    }
                    for (MemberPayment payment : mMemberPay.getMemoryPaymentTOList()) {
                        if (payment == null) {
                            continue;
                        }
                        // Each payment is stamped with the order id before its status is checked.
                        payment.setPayId(mMemberPay.getOrderId());
                        //支付状态2为已支付
                        if (payment.getPayStatus() != 2) {
                            // The loop stops at the first unpaid entry, whose non-empty error
                            // message replaces the default text. Null entries are skipped, so a
                            // list holding only nulls passes.
                            success = false;
                            if (!TextUtils.isEmpty(payment.getErrorMessage())) {
                                error = payment.getErrorMessage();
                            }
                            break;
                        }
                    }
                    if (!success) {
                        LoggerDelegate.d("会员支付 有支付状态不是已支付，需要将目前的核销取消掉 ");
                        throw new MemberPayException(error);
                    }
                    // Saved only after every entry is paid, so cancelPay(orderId) and refund can
                    // later find the record by order id.
                    MemberPayUtil.saveMemberPay(mMemberPay);
                    return mMemberApi.getMemberAssets(getLoginMemberMobile(), getLoginMemberCustomerId());
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(memberAssets -> {
                    // onPay(1) is reported even when the asset reply is null.
                    if (memberAssets != null) {
                        updateMemberAssets(memberAssets);
                    }
                    if (adapter != null) {
                        adapter.onPay(1);
                    }
                },
                        throwable -> {
                            // cancelPay(null) goes through the throttled overload and cancels
                            // whatever mMemberPay holds at that moment; inside a 600 ms window it
                            // is dropped. That cancel has already captured the pay, so clearing
                            // the field afterwards does not stop it.
                            if (mMemberPay != null) {
                                LoggerDelegate.d("会员支付 error，cancle pay " + mMemberPay.getOrderId());
                            }
                            cancelPay(null);
                            if (adapter != null) {
                                adapter.onPayError(throwable);
                            }
                            if (mMemberPay != null) {
                                mMemberPay = null;
                            }
                        });
    }


    /**
     * Throttled by the shared 600 ms stamp and needs a current pay. A pay with no type-5 entry and
     * no point money is saved here, since such a pay may have skipped the tryPay path that saves
     * records.
     */
    public void confirmPay(IMemberPayCallback adapter) {
        if (!isEndPayTimestampExpired(DEFAULT_END_PAY_TIMESTAMP)) {
            if (adapter != null) {
                LoggerDelegate.d("会员支付 confirmPay 重复confirmPay!");
                adapter.onPayError(new RuntimeException("重复confirmPay!"));
            }
            return;
        }

        if (mMemberPay == null) {
            if (adapter != null) {
                LoggerDelegate.d("会员支付 confirmPay memberPay can not null!");
                adapter.onPayError(new RuntimeException("memberPay can not null!"));
            }
            return;
        }
        if (!isMemberCost(mMemberPay)) {
            MemberPayUtil.saveMemberPay(mMemberPay);
        }
        confirmPay(mMemberPay, adapter);
    }

    /**
     * Not throttled. If the status is not yet 1, it is set to 1 and written through
     * updateMemberPay on the computation scheduler before the request is sent, so a stored record
     * left by a failed confirm carries status 1, which refund reads.
     */
    public void confirmPay(MemberPay memberPay, final IMemberPayCallback adapter) {
        if (memberPay == null) {
            if (adapter != null) {
                LoggerDelegate.d("会员支付 confirmPay memberPay can not null!2");
                adapter.onPayError(new RuntimeException("memberPay can not null!"));
            }
            return;
        }
        //状态1为确认支付
        if (memberPay.getStatus() != 1) {
            Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                memberPay.setStatus(1);
                subscriber.onNext(MemberPayUtil.updateMemberPay(memberPay));
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(MemberRxHook.hook(o -> {
                confirmPayInternal(memberPay, adapter);
            }));
        } else {
            confirmPayInternal(memberPay, adapter);
        }
    }

    /**
     * On success the local record is deleted and the adapter gets the bill's pay status; on
     * failure the record stays stored with status 1 and the adapter gets the error.
     */
    private void confirmPayInternal(MemberPay memberPay, final IMemberPayCallback adapter) {
        mMemberApi.confirmPay(MemberFactory.getMemberConfirmPay(memberPay), 0)
                .doOnNext((Action1<MemberBillInfo>) info -> {
                    // Logs mMemberPay, which may be a different pay from the one being confirmed.
                    if (mMemberPay != null) {
                        LoggerDelegate.d("会员支付 confirmPay orderId " + mMemberPay.getOrderId());
                    }
                    MemberPayUtil.deleteMemberPay(memberPay);
                    // Identity comparison so a newer pay that has become current is not cleared by
                    // an older confirm.
                    if (mMemberPay != null && memberPay == mMemberPay) {
                        mMemberPay = null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {
                    // doOnTerminate also runs on error, so the current pay is cleared even when
                    // the confirm fails.
                    if (mMemberPay != null && memberPay == mMemberPay) {
                        mMemberPay = null;
                    }
                }).subscribe(info -> {
                    if (mMemberPay != null) {
                        LoggerDelegate.d("会员支付 confirmPay sucess" + mMemberPay.getOrderId());
                    }
                    LoggerDelegate.snifferNormal("member_pay", "203");
                    if (adapter != null) {
                        adapter.onPay(info.getPayStatus());
                    }
                }, e -> {
                    LoggerDelegate.e(e);
                    LoggerDelegate.snifferSmell("member_pay", "203", "会员确认消费失败;" + e.getMessage());
                    if (adapter != null) {
                        adapter.onPayError(e);
                    }
                });
    }

    /**
     * Throttled; cancels the current pay, and a null current pay reaches the overload that reports
     * an error.
     */
    public void cancelPay(IMemberPayCallback adapter) {
        if (!isEndPayTimestampExpired(DEFAULT_END_PAY_TIMESTAMP)) {
            if (adapter != null) {
                adapter.onPayError(new RuntimeException("重复cancelPay!"));
            }
            return;
        }
        cancelPay(mMemberPay, adapter);
    }

    /**
     * An empty order id returns with no callback. The current in-memory pay is used when its order
     * id matches; otherwise the stored record is looked up, and when none is found only a log is
     * written and the adapter is not called.
     */
    public void cancelPay(String orderId, IMemberPayCallback adapter) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (!isEndPayTimestampExpired(DEFAULT_END_PAY_TIMESTAMP)) {
            if (adapter != null) {
                adapter.onPayError(new RuntimeException("重复cancelPay!"));
            }
            return;
        }
        if (mMemberPay != null && TextUtils.equals(mMemberPay.getOrderId(), orderId)) {
            cancelPay(mMemberPay, adapter);
        } else {
            MemberPay memberPay = MemberPayUtil.findMemberPayByOrderId(orderId);
            if (memberPay == null) {
                LoggerDelegate.snifferSmell("member_pay", "209", "支付结果轮询回来查询数据库中MemberPay失败");
            } else {
                cancelPay(memberPay, adapter);
                LoggerDelegate.snifferNormal("member_pay", "209");
            }
        }
    }

    /**
     * Not throttled. Returns silently when both payment lists are empty; a DaoException while
     * reading the stored list is swallowed and the cancel goes on. Status 2 is persisted before
     * the request, mirroring confirmPay.
     */
    public void cancelPay(MemberPay memberPay, final IMemberPayCallback adapter) {
        if (null == memberPay) {
            if (adapter != null) {
                adapter.onPayError(new MemberPayException("会员支付失败，请重试"));
            }
            return;
        }
        try {
            if (MemberCollectionsUtil.isEmpty(memberPay.getMemoryPaymentTOList())
                    && MemberCollectionsUtil.isEmpty(memberPay.getPaymentTOList())) {
                return;
            }
        } catch (DaoException ignored) {
            //读取支付列表失败时忽略，继续取消
        }

        //状态2为取消支付
        if (memberPay.getStatus() != 2) {
            Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                memberPay.setStatus(2);
                subscriber.onNext(MemberPayUtil.updateMemberPay(memberPay));
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(MemberRxHook.hook(aBoolean -> {
                cancelPayInternal(memberPay, adapter);
            }));
        } else {
            cancelPayInternal(memberPay, adapter);
        }
    }

    /**
     * On success the stored record is deleted, and assets are refreshed only if the pay belongs to
     * the logged-in customer.
     */
    private void cancelPayInternal(MemberPay memberPay, IMemberPayCallback adapter) {
        mMemberApi.cancelPay(MemberFactory.getMemberCancelPay(memberPay), 0).doOnNext((Action1<List<MemberPayment>>) memberPayments -> {
            if (memberPay != null) {
                LoggerDelegate.d("会员cancelPay " + memberPay.getOrderId());
            }
            MemberPayUtil.deleteMemberPay(memberPay);
            if (mMember != null && TextUtils.equals(memberPay.getCustomerId(), mMember.customerId)) {
                refreshMemberAssets();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {
            if (mMemberPay != null && memberPay == mMemberPay) {
                mMemberPay = null;
            }
        }).subscribe(memberPayments -> {
            LoggerDelegate.d("会员cancelPay 成功");
            LoggerDelegate.snifferNormal("member_pay", "204");
            // An empty or null payment list from the server completes without calling the adapter
            // at all.
            if (memberPayments != null && !memberPayments.isEmpty() && adapter != null) {
                adapter.onPay(2);
            }
        }, throwable -> {
            if (throwable != null) {
                LoggerDelegate.d("会员cancelPay 异常" + throwable.getMessage());
            }
            LoggerDelegate.e(throwable);
            LoggerDelegate.snifferSmell("member_pay", "204", "会员取消消费失败;" + throwable.getMessage());
            if (adapter != null) {
                adapter.onPayError(throwable);
            }
        });
    }

    /**
     * Settles any stored record for the order before refunding: status 1 confirms first, status 2
     * cancels first, and status 0, another status or no record refunds directly. A customerId that
     * does not parse becomes 0. A TRUE result refreshes assets only if that customer is logged in.
     * Nothing runs until the returned observable is subscribed.
     */
    public Observable<Boolean> refund(final String customerId, final String orderId, final boolean offlineCash) {
        final MemberRefund memberRefund = new MemberRefund();
        memberRefund.setCustomerId(MemberNumberUtils.parseLong(customerId, 0L));
        memberRefund.setOrderId(orderId);
        memberRefund.setOfflineCash(offlineCash);
        final MemberPay memberPayTemp = MemberPayUtil.findMemberPayByOrderId(orderId);
        if (memberPayTemp != null && memberPayTemp.getStatus() != 0) {
            if (1 == memberPayTemp.getStatus()) {
                // The record is deleted as soon as the confirm succeeds, so it is gone even if the
                // refund that follows fails.
                return mMemberApi.confirmPay(MemberFactory.getMemberConfirmPay(memberPayTemp), 0).doOnNext((Action1<MemberBillInfo>) info -> {
                    MemberPayUtil.deleteMemberPay(memberPayTemp);
                }).switchMap(memberBillInfo -> {
                    return mMemberApi.refund(memberRefund);
                }).doOnNext((Action1<Boolean>) refundSuccess -> {
                    if (refundSuccess != null && refundSuccess) {
                        refreshMemberAssets(customerId);
                    }
                }).subscribeOn(Schedulers.io());
            }
            if (2 == memberPayTemp.getStatus()) {
                return mMemberApi.cancelPay(MemberFactory.getMemberCancelPay(memberPayTemp), 0).doOnNext((Action1<List<MemberPayment>>) payments -> {
                    MemberPayUtil.deleteMemberPay(memberPayTemp);
                }).switchMap(memberPayments -> {
                    return mMemberApi.refund(memberRefund);
                }).doOnNext((Action1<Boolean>) refundSuccess -> {
                    if (refundSuccess != null && refundSuccess) {
                        refreshMemberAssets(customerId);
                    }
                }).subscribeOn(Schedulers.io());
            }
        }
        return mMemberApi.refund(memberRefund).doOnNext((Action1<Boolean>) aBoolean -> {
            if (aBoolean != null && aBoolean) {
                refreshMemberAssets(customerId);
            }
        });

    }

    /**
     * Keeps a single started task; it receives the order callback, which is null if init was never
     * called.
     */
    private void startCheckListTask() {
        if (mCheckListTask != null && mCheckListTask.isStarted()) {
            return;
        }
        mCheckListTask = new MemberPayCheckListTask();
        mCheckListTask.execute(mMemberOrderAdapter);
    }

    /**
     * True only when logged in and the member's discount is exactly 0; a discount of 85 gives
     * false.
     */
    public boolean useMemberPrice() {
        boolean useMemberDiscount = true;//是否使用会员价，默认使用
        if (isLogin()) {
            if (mMember.discount != 0) {
                useMemberDiscount = false;
            }
        } else {
            useMemberDiscount = false;
        }
        return useMemberDiscount;
    }

    /**
     * Applies only when the level id equals the member's current levelId, so it refreshes the
     * details of that same level. Both Member and its detail are patched at once, then
     * refreshMemberInfo reloads asynchronously and may overwrite these values when it returns.
     */
    public void setMemberLevel(MemberLevel level) {
        if (!isLogin() || level == null) {
            return;
        }
        if (mMember.levelId != level.id.intValue()) {
            //只有当前设置的等级和登录会员的等级一致才处理
            return;
        }
        mMember.discount = level.discount;
        mMember.levelName = level.name;
        mMember.levelId = level.id;

        mMember.memberDetail.memberLevel = level.id;
        mMember.memberDetail.memberLevelDesc = level.name;
        mMember.memberDetail.discount = level.discount;
        mMember.memberDetail.campaignDesc = level.campaignDesc;
        refreshMemberInfo();
        notifyObservers(MemberEventConstant.MEMBER_EVENT_LEVEL_CHANGED);
    }

    /**
     * 顾客ID与登录会员一致时，更新登录会员的等级
     */
    public void setMemberLevel(String customerId, MemberLevel level) {
        // Unlike the one-argument overload, this does not compare level ids, and level must be
        // non-null.
        if (!isLogin()) {
            return;
        }
        if (!TextUtils.equals(customerId, mMember.customerId)) {
            return;
        }
        mMember.levelId = level.id;
        mMember.levelName = level.name;
        mMember.discount = level.discount;

        mMember.memberDetail.memberLevel = level.id;
        mMember.memberDetail.memberLevelDesc = level.name;
        mMember.memberDetail.discount = level.discount;
        mMember.memberDetail.campaignDesc = level.campaignDesc;
        refreshMemberInfo();
        notifyObservers(MemberEventConstant.MEMBER_EVENT_LEVEL_CHANGED);
    }

    /**
     * Observers hear only of a real change. On the main thread they run before the field is
     * assigned; from other threads they run later, after it.
     */
    public void setUserMemberPrice(boolean result) {
        if (isLogin()) {
            if (mMember.useMemberPrice != result) {
                notifyObservers(MemberEventConstant.MEMBER_EVENT_USE_PRICE);
            }
            mMember.useMemberPrice = result;
        }
    }

    /**
     * Needs a rule whose cash and use rates are both non-empty and parse to positive integers, and
     * a detail status other than 2 or 3 (freeze sets 2). Any exception yields false.
     */
    public boolean canUsePoint() {
        try {
            if (!isLogin()) {
                return false;
            }
            MemberRule rule = MemberManager.getInstance().getMemberRule();
            return rule != null
                    && !TextUtils.isEmpty(rule.getCashRate())
                    && !TextUtils.isEmpty(rule.useRate)
                    && mMember.memberDetail != null
                    && mMember.memberDetail.status != 2
                    && mMember.memberDetail.status != 3
                    && MemberNumberUtils.parseInt(rule.cashRate, 0) > 0
                    && MemberNumberUtils.parseInt(rule.useRate, 0) > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Both the member and its detail must be present.
     */
    public boolean isLogin() {
        return getLoginMember() != null && getLoginMemberDetail() != null;
    }

    public Member getLoginMember() {
        return mMember;
    }

    /**
     * Prefers the member's mobile, then the detail's, passing the chosen value through
     * MemberUtil.getEncryptPhone; empty string when logged out or neither is set.
     */
    public String getLoginMemberMobile() {
        if (isLogin()) {
            if (!TextUtils.isEmpty(mMember.mobile)) {
                return MemberUtil.getEncryptPhone(mMember.mobile);
            }
            if (!TextUtils.isEmpty(mMember.memberDetail.mobile)) {
                return MemberUtil.getEncryptPhone(mMember.memberDetail.mobile);
            }
        }
        return "";
    }

    /****
     * 优先返回会员的顾客ID，否则取会员详情中的顾客ID
     */
    public String getLoginMemberCustomerId() {
        if (isLogin()) {
            // The detail's customerId serves as a fallback, so customer checks that use this
            // method can match through it.
            if (!TextUtils.isEmpty(mMember.customerId)) {
                return mMember.customerId;
            }
            if (!TextUtils.isEmpty(mMember.memberDetail.customerId)) {
                return mMember.memberDetail.customerId;
            }
        }
        return "";
    }

    /**
     * May return null when the detail has no memberNo.
     */
    public String getLoginMemberNo() {
        if (isLogin() && mMember.memberDetail != null) {
            return mMember.memberDetail.memberNo;
        }
        return "";
    }

    public MemberDetail getLoginMemberDetail() {
        if (mMember != null) {
            return mMember.memberDetail;
        }
        return null;
    }

    /**
     * Accepts only a detail whose customerId matches the member's own customerId; memberDetail
     * must be non-null when logged in.
     */
    public void setLoginMemberDetail(MemberDetail memberDetail) {
        if (isLogin() && mMember != null) {
            if (TextUtils.equals(memberDetail.customerId, mMember.customerId)) {
                mMember.memberDetail = memberDetail;
            }
        }
    }

    public boolean isDiscountMember() {
        // Discount must lie in 1 to 99 inclusive; 0 and 100 both give false.
        return isLogin() && getLoginMemberDetail().discount >= 1 && getLoginMemberDetail().discount <= 99;
    }

    /**
     * Mutates the list: it keeps type-5 entries with payTotal > 0 and type-6 entries with pointNum
     * > 0, and removes everything else, including nulls. Example: [type 5 total 0, type 6 points
     * 10] removes the first, i drops back so index 0 is checked again, the type-6 entry stays, and
     * it returns true.
     */
    public boolean isNeedTryPay(MemberPay memberPay) {
        boolean isNeedPay = false;
        if (memberPay != null && memberPay.getMemoryPaymentTOList() != null && memberPay.getMemoryPaymentTOList().size() > 0) {
            for (int i = 0; i < memberPay.getMemoryPaymentTOList().size(); i++) {
                MemberPayment payment = memberPay.getMemoryPaymentTOList().get(i);
                if (payment != null && (5 == payment.getType() && payment.getPayTotal() > 0
                        || 6 == payment.getType() && payment.getPointNum() > 0)) {
                    //仍然有会员价需要支付
                    isNeedPay = true;
                    // Removal below uses i-- so the entry shifted into slot i is not skipped.
                    continue;
                }
                //移除无需支付的项
                memberPay.getMemoryPaymentTOList().remove(i--);
            }
        }
        return isNeedPay;
    }

    /**
     * Read-only, unlike isNeedTryPay; only a type-5 entry with payTotal > 0 counts.
     */
    public boolean isNeedVerifySms(MemberPay memberPay) {
        if (memberPay != null && memberPay.getMemoryPaymentTOList() != null && memberPay.getMemoryPaymentTOList().size() > 0) {
            for (int i = 0; i < memberPay.getMemoryPaymentTOList().size(); i++) {
                MemberPayment payment = memberPay.getMemoryPaymentTOList().get(i);
                if (payment != null && (5 == payment.getType() && payment.getPayTotal() > 0)) {
                    //仍然有会员价需要支付
                    return true;

                }
            }
        }
        return false;
    }

    public void setMemberPay(MemberPay memberPay) {
        this.mMemberPay = memberPay;
    }

    /**
     * True when any type-5 entry exists, whatever its amount, or when there is none but point
     * money is positive. An empty list gives false even with point money.
     */
    private boolean isMemberCost(MemberPay pay) {
        List<MemberPayment> payments = pay.getMemoryPaymentTOList();
        if (MemberCollectionsUtil.isEmpty(payments)) {
            return false;
        }
        boolean paid = false;
        for (MemberPayment payment : payments) {
            if (5 == payment.getType()) {
                paid = true;
                break;
            }
        }
        if (!paid && pay.getPointMoney() > 0) {
            return true;
        }
        return paid;
    }

    /**
     * Caps the points from the rule at the asset balance; with no assets loaded the value is not
     * capped. Needs a current member.
     */
    public long getMemberPoint(long payTotal) {
        MemberRule rule = MemberManager.getInstance().getMemberRule();
        if (rule == null) {
            return 0L;
        }
        long pointNum = MemberUtil.getPoint(rule, payTotal);
        if (mMember.memberAssets != null && pointNum > mMember.memberAssets.getPoint()) {
            return mMember.memberAssets.getPoint();
        }
        return pointNum;
    }

    /**
     * Returns the smaller of payPoint and the converted amount times useRate, truncated through
     * int. If the conversion yields 25.5 and useRate is 10, the cap is 255. An exception returns
     * whatever point already holds.
     */
    public long getMemberPointPay(long payTotal) {
        long point = 0L;
        try {
            MemberRule rule = MemberManager.getInstance().getMemberRule();
            if (rule == null || !isLogin()) {
                return 0L;
            }
            if (MemberNumberUtils.parseInt(rule.useRate, 0) <= 0) {
                return 0L;
            }
            point = MemberUtil.payPoint(rule, mMember.memberAssets);
            // Casting to int truncates toward zero before widening to long.
            long totalPoint = (int) (MemberPriceUtils.convertCentToYuan(payTotal) * (MemberNumberUtils.parseDouble(rule.useRate, 0.0)));
            return point > totalPoint ? totalPoint : point;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return point;
    }

    /**
     * Logged out gives false without a request; otherwise it sends the member number and customer
     * id.
     */
    public Observable<Boolean> sendTenantVerifyCode(Long poiId) {
        if (!isLogin()) {
            return Observable.just(false);
        }
        return mMemberApi.sendSmsCode(getLoginMemberNo(), getLoginMemberCustomerId(), 1, poiId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> verifyTenantCode(String verifyCode) {
        // Logged out or an empty code gives false without a request.
        if (isLogin() && !TextUtils.isEmpty(verifyCode)) {
            return mMemberApi.verifySmsCode(getLoginMemberNo(), getLoginMemberCustomerId(), verifyCode, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.just(false);
    }

    /******
     * 解冻会员
     *
     * @param memberNo
     */
    public void unfreeze(String memberNo, String customerId, IMemberCallback<Boolean> callback) {
        //解冻
        mMemberApi.unfreezeMember(memberNo, customerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Local status becomes 1 and observers are told only when the unfrozen customer is the
            // logged-in one; the callback succeeds either way.
            if (isLogin() && TextUtils.equals(customerId, mMember.customerId)) {
                mMember.memberDetail.status = 1;
                notifyObservers(MemberEventConstant.MEMBER_EVENT_UNFREZEE);
            }
            if (callback != null) {
                callback.onSuccess(0, true);
            }
        }, e -> {
            if (callback != null) {
                callback.onError(e);
            }
        });
    }

    /***
     * 会员注销
     * @param memberNo
     * @param callback
     */
    public void unRegister(String memberNo, String customerId, IMemberCallback<MemberUnRegister> callback) {
        //注销
        mMemberApi.unregister(memberNo, BusinessDelegate.poiId(), customerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            // Success needs a non-null reply with isSuccess. For the logged-in customer, logout
            // already sends the logout event, and the unregister event follows.
            if (info != null && info.isSuccess) {
                if (isLogin() && TextUtils.equals(customerId, mMember.customerId)) {
                    logout();
                    notifyObservers(MemberEventConstant.MEMBER_EVENT_UNREGISTER);
                }
                MemberManager.getInstance().handleMemberUnregister(info);
                if (callback != null) {
                    callback.onSuccess(0, info);
                }
            } else {
                if (callback != null) {
                    callback.onError(new MemberEmptyException("unRegister failed!"));
                }
            }
        }, e -> {
            if (callback != null) {
                callback.onError(e);
            }
        });
    }

    /***
     * 冻结会员
     * @param memberNo
     * @param callback
     */
    public void freeze(String memberNo, String customerId, IMemberCallback<Boolean> callback) {
        //冻结
        mMemberApi.freezeMember(memberNo, customerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Status 2 makes both isValidate and canUsePoint false for the logged-in member.
            if (isLogin() && TextUtils.equals(customerId, mMember.customerId)) {
                mMember.memberDetail.status = 2;
                notifyObservers(MemberEventConstant.MEMBER_EVENT_FREZEE);
            }
            if (callback != null) {
                callback.onSuccess(0, true);
            }
        }, e -> {
            if (callback != null) {
                callback.onError(e);
            }
        });
    }

    /**
     * 会员是否可用
     */
    public boolean isValidate() {
        // Only detail status 1 counts as usable.
        return isLogin() && mMember.memberDetail.status == 1;
    }

    public void setMemberPoint(long pointNum, String customerId) {
        if (!isLogin()) {
            return;
        }
        // Compared with getLoginMemberCustomerId, which falls back to the detail's customer id.
        if (!TextUtils.equals(customerId, getLoginMemberCustomerId())) {
            return;
        }
        getLoginMember().point = pointNum;
        if (getLoginMember().memberAssets != null) {
            getLoginMember().memberAssets.setPoint(pointNum);
        }
    }

    public void setMemberAssets(Long memberAssets, String customerId) {
        if (!isLogin()) {
            return;
        }
        if (!TextUtils.equals(customerId, getLoginMemberCustomerId())) {
            return;
        }
        if (mMember != null && mMember.memberDetail != null) {
            mMember.memberDetail.asset = memberAssets;
        }
        if (mMember != null && mMember.memberAssets != null) {
            mMember.memberAssets.setAsset(memberAssets);
        }
        // The local value shows at once; the server reply then overwrites it and notifies
        // observers.
        refreshMemberAssets();
    }

    /***
     * 获取会员资产
     */
    public void refreshMemberAssets(String customerId) {
        // Ignored unless the customer is the logged-in one.
        if (!isLogin() || !TextUtils.equals(customerId, getLoginMemberCustomerId())) {
            return;
        }
        requestMemberAssets().subscribe(MemberRxHook.hook(memberAssets -> {
            notifyObservers(MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED);
        }));
    }

    /***
     * 获取会员资产
     */
    private void refreshMemberAssets() {
        // Not guarded; when logged out requestMemberAssets emits an error instead of a request.
        requestMemberAssets().subscribe(MemberRxHook.hook(memberAssets -> {
            notifyObservers(MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED);
        }));
    }

    private Observable<MemberAssets> requestMemberAssets() {
        if (!isLogin()) {
            return Observable.error(new RuntimeException("No member login!"));
        }
        // Requests by member number, not mobile. The cache is updated in doOnNext before
        // subscribers see the value; there is no observeOn, so the asset-changed notification is
        // moved to the main thread by notifyObservers.
        return mMemberApi.getMemberAssets(getLoginMemberNo(), getLoginMemberCustomerId()).subscribeOn(Schedulers.io()).doOnNext((Action1<MemberAssets>) memberAssets -> {
            if (memberAssets != null) {
                updateMemberAssets(memberAssets);
            }
        });
    }

    private void updateMemberAssets(MemberAssets memberAssets) {
        // Keeps the detail's asset and the member's point in step with the new assets object.
        if (mMember != null && memberAssets != null) {
            mMember.memberAssets = memberAssets;
            if (mMember.memberDetail != null) {
                mMember.memberDetail.asset = memberAssets.getAsset();
            }
            mMember.point = memberAssets.getPoint();
        }
    }

    public long getLoginMemberAssets() {
        if (!isLogin()) {
            return 0;
        }
        // Falls back to the member's balance when no assets are loaded.
        if (mMember.memberAssets != null) {
            return mMember.memberAssets.getAsset();
        }
        return mMember.balance;
    }

    /***
     * 获取会员账单流水
     */
    public Observable<List<MemberBillInfo>> getMemberBillInfo(long recordNum, String customerId) {
        return mMemberApi.getMemberBillInfo(recordNum, customerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public long getLoginMemberPoints() {
        if (isLogin()) {
            // Falls back to the member's point field when no assets are loaded.
            if (mMember.memberAssets == null) {
                return mMember.point;
            } else {
                return mMember.memberAssets.getPoint();
            }
        }
        return 0;
    }

    public boolean logout() {
        // Runs while still logged in, so a member using member price triggers the price event
        // before the fields are cleared. Always returns true.
        setUserMemberPrice(false);
        if (mMember != null) {
            mMember = null;
        }
        if (mMemberPay != null) {
            mMemberPay = null;
        }
        notifyObservers(MemberEventConstant.MEMBER_EVENT_LOGIN_OUT);
        return true;
    }

    private boolean isPayTimestampExpired(MemberPay memberPay, long timestamp) {
        // Example: stamp at 1000, now 1700, window 600 gives 700 > 600, so the call is accepted
        // and the stamp moves to 1700.
        boolean timeout = (System.currentTimeMillis() - mPayTimestamp) > timestamp;
        if (timeout) {
            mPayTimestamp = System.currentTimeMillis();
        }
        return timeout;
    }

    private boolean isEndPayTimestampExpired(long timestamp) {
        boolean timeout = (System.currentTimeMillis() - mEndPayTimestamp) > timestamp;
        if (timeout) {
            mEndPayTimestamp = System.currentTimeMillis();
        }
        return timeout;
    }

    public MemberApi getMemberApi() {
        return mMemberApi;
    }

    public void setMember(Member member) {
        // Replaces the member without notifying observers or starting the check-list task.
        this.mMember = member;
    }

    public void setMemberApi(MemberApi memberApi) {
        this.mMemberApi = memberApi;
    }
}
