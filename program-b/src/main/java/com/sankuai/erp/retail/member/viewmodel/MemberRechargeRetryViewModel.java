/*
 * Retries a member balance recharge or, as the other path, cancels that recharge and refunds the
 * online payment. Callers fill the public fields first (bill pre-pay, member number, amount, pay
 * type, trade number, customer id), then call rechargeDoAsset or doMemberRefund. The recharge path
 * sends the asset request and then queries member assets to add the point balance before passing
 * the result to the SDK and the view. The refund path asks the server to reverse the assets and
 * then refunds the payment through the pay component whatever that reply was. Progress reaches the
 * screen through loadingStatus and toast, and outcomes reach it as commands run against a
 * RetryHandler.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.component.erppay.pay.bean.RefundBean;
import com.sankuai.erp.component.erppay.pay.bean.RefundResult;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeReq;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.task.MemberErpPayCreator;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * 会员重试充值：包括重试充值和退款
 */
public class MemberRechargeRetryViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;//patch相关参数
    /**
     * Commands queued here run against the screen's RetryHandler, which is how success and failure
     * of each path reach the view.
     */
    public VMCommandLiveData<RetryHandler> uiActions = new VMCommandLiveData<>();
    /**
     * Each path posts a waiting message when it starts and null when it finishes.
     */
    public MutableLiveData<String> loadingStatus = new MutableLiveData<>();
    public MutableLiveData<String> toast = new MutableLiveData<>();
    /**
     * Must be set before rechargeDoAsset or doMemberRefund, since both read its bill id without a
     * null check.
     */
    public MemberBillPrePay mMemberBillPrePay;
    public String mMemberNo;
    public long mPayMoney;
    public int mPayTypeId;
    public String mTradeNo;
    /**
     * Sent as the sub-rule id of the recharge request through getJoinedGiveRule; it stays 0 unless
     * a caller sets it.
     */
    public int assetSubRuleId = 0;
    public String mCustomerId;

    public MemberRechargeRetryViewModel() {
    }

    private static MemberApi getApi() {
        return RetrofitFactory.createService(MemberApi.class);
    }

    public void rechargeDoAsset() {
        loadingStatus.postValue("正在重试，请稍等...");

        final MemberApi api = RetrofitFactory.createService(MemberApi.class);

        final BillAssetRechargeReq req = new BillAssetRechargeReq();
        req.setMemberNo(mMemberNo);
        req.setBillId(mMemberBillPrePay.getBillId());
        req.setToken(mMemberBillPrePay.getToken());
        req.setAssetSubRuleId(getJoinedGiveRule());
        req.setPayMoney(mPayMoney);
        req.setPayType(mPayTypeId);
        req.setCustomerId(String.valueOf(mCustomerId));

        // The switchMap turns one recharge reply into a second request, so the subscriber only
        // sees the reply once the point balance has been added.
        api.doAssets(req).switchMap(resp -> {
            if (resp != null) {
                LoggerDelegate.d("retry rechargeDoAsset success " + resp.toString());
            }
            // 如果重试接口返回成功，则查询积分，并拼接为一个对象。
            final PublishSubject result = PublishSubject.create();
            // If this asset query fails, its error goes to the subject and ends in
            // handleOnlinePayFail, even though the recharge itself returned.
            api.getMemberAssets(mMemberNo, mCustomerId)
                    .subscribe(
                            memberAssets -> {
                                resp.point = memberAssets.getPoint();
                                result.onNext(resp);
                            },
                            error -> {
                                result.onError(error);
                            }
                    );
            return result;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            // The bill id is read again here, so mMemberBillPrePay must still be
                            // set when the reply arrives.
                            processRechargeResult((BillAssetRechargeResp) res, mMemberBillPrePay.getBillId());
                        },
                        res -> {
                            handleOnlinePayFail((Throwable) res);
                        }
                );
    }

    public void doMemberRefund() {
        loadingStatus.postValue("正在撤销充值，请稍等...");

        final MemberApi api = getApi();
        final String billId = mMemberBillPrePay.getBillId();

        api.refundAssets(billId)
                .observeOn(AndroidSchedulers.mainThread()
                )
                .subscribe(
                        s -> {
                            // Both the success and the error branch call refund(), so the online
                            // refund is tried whatever happens to the asset reversal.
                            refund();
                        },
                        res -> {
                            LoggerDelegate.d("retry member refund error " + res.getMessage());
                            // 如果预退款失败直接走线上退款
                            refund();
                        }
                );
    }

    private int getJoinedGiveRule() {
        return assetSubRuleId;
    }

    /**
     * Clears the loading state, shows the mapped error text with a fixed default message, and
     * tells the view to offer the retry again.
     */
    private void handleOnlinePayFail(Throwable err) {
        if (err != null) {
            LoggerDelegate.d("recharge retry handleOnlinePayFail" + err.toString());
        }
        loadingStatus.postValue(null);
        toast.postValue(MemberErpRequestExceptionUtils.getErrorMessage(err, "充值请求失败"));
        uiActions.execute(vm -> {
            vm.retryFailed(err);
        });
    }

    private void processRechargeResult(BillAssetRechargeResp result, String billId) {
        LoggerDelegate.d("recharge retry processRechargeResult" + billId);
        loadingStatus.postValue(null);

        // The SDK handles the recharge result before the view is told, so the view sees the asset,
        // point and customer id after that handling.
        MemberSDK.handleMemberRechargeResult(result, billId);
        uiActions.execute(vm -> {
            vm.retrySuccess(result.asset, result.point, result.customerId);
        });
    }

    /**
     * 线上支付退款
     */
    public void refund() {
        LoggerDelegate.d("recharge retry dorefund");
        loadingStatus.postValue("正在退款，请稍等...");
        //内存的tradeNo 获取不到，返回为空
        if (TextUtils.isEmpty(mTradeNo)) {
            loadingStatus.postValue(null);
            toast.postValue("tradeNo 为空，线上退款失败，请退现金");
            return;
        }
        RefundBean refundBean = new RefundBean();
        // A trade number that is not a number becomes 0, so "12345" is sent as 12345 but "abc" is
        // sent as 0.
        long tradeNo = 0;
        try {
            tradeNo = Long.parseLong(mTradeNo);
        } catch (NumberFormatException e) {
            tradeNo = 0;
        }
        refundBean.setTradeno(tradeNo);
        refundBean.setAmount(mPayMoney);//需要退款的金额
        MemberErpPayCreator.getErpPay().refund(refundBean, new PayCallback<RefundResult>() {
            @Override
            public void onSuccess(RefundResult refundResult) {
                if (refundResult != null) {
                    LoggerDelegate.d("recharge retry dorefund result " + refundResult.getState());
                }
                loadingStatus.postValue(null);

                // 状态 5 表示退款成功
                if (refundResult != null && refundResult.getState() == 5) {
                    uiActions.execute(vm -> vm.refundSuccess());

                    uploadStatistic("b_oe5c3apm"); // 退款成功埋点
                } else {
                    // A null result gives an empty code, so the message reads just "退款失败，错误码 ".
                    final String state = refundResult == null ? "" : String.valueOf(refundResult.getState());
                    uiActions.execute(vm -> vm.refundFailed("退款失败，错误码 " + state));

                    // An empty key returns at once in uploadStatistic, so this branch records no
                    // event.
                    uploadStatistic("");
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Unlike a non-success state, a transport failure passes null as the message to
                // refundFailed.
                LoggerDelegate.d("recharge retry dorefund error " + errMsg + " code " + code);
                loadingStatus.postValue(null);
                uiActions.execute(vm -> vm.refundFailed(null));
            }
        });
        // These two events go out as soon as the refund request is issued, before its callback
        // runs and whatever it returns.
        uploadStatistic("b_50k66mrp");
        uploadStatistic("b_bxhs2mrt");
    }

    final void uploadStatistic(String eventKey) {
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        // If building the JSON throws, the map stays empty and the click event is still written
        // without the member id.
        Map<String, Object> customMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("member_id", mCustomerId);

            customMap.put("custom", jsonObject);
        } catch (Exception e) {
        }

        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                eventKey, customMap, "c_oyevzdq1");
    }

    /**
     * Implemented by the screen and reached only through uiActions; each method matches one
     * outcome of the retry or refund path.
     */
    public interface RetryHandler {
        void retryFailed(Throwable error);

        void retrySuccess(long cardId, long point, String customerId);

        void refundSuccess();

        void refundFailed(String errorMsg);
    }
}
