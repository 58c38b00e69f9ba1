/*
 * A timer task that polls the pay service for stored-value orders still waiting on payment and
 * settles them. doTask loads the waiting orders and queries each one that has a trade number.
 * Every query gets its own QueryCallBack holding that order. On a paid status, the callback posts
 * a recharge to the member API; when that succeeds, it marks the order paid and passes the
 * response to MemberSDK. Other non-pending statuses mark the order failed. interrupt lets the
 * timer stop the task once no waiting orders remain.
 */
package com.sankuai.erp.member.sdk.task;

import android.text.TextUtils;

import com.sankuai.erp.component.erppay.pay.bean.PayResult;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeReq;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberPayingOrder;
import com.sankuai.erp.member.sdk.db.MemberPayingOrderDaoHelper;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MemberPayResultQueryTask extends MemberTimerTaskExcutor.TimerTask {

    private static final String TAG = "dsfs8";

    @Override
    protected void doTask() {
        List<MemberPayingOrder> waitPayingOrders = MemberPayingOrderDaoHelper.getWaitPayingOrders();
        if (MemberCollectionsUtil.isEmpty(waitPayingOrders)) {
            return;
        }
        LoggerDelegate.d("查找储值支付中订单为 " + waitPayingOrders.size());
        for (MemberPayingOrder baseOrder : waitPayingOrders) {
            // An order without a trade number is skipped but stays waiting, so interrupt keeps the
            // task scheduled.
            if (TextUtils.isEmpty(baseOrder.getTradeNo())) {
                continue;
            }

            // A new PayService is created for each order. The result is handled by QueryCallBack,
            // not here.
            MemberErpPayCreator.getErpPay()
                    .query(baseOrder.getTradeNo(), new QueryCallBack(baseOrder));
        }
    }

    @Override
    protected boolean interrupt() {
        // Reloads from the database on every run. An empty or null list makes TimerTask.run cancel
        // and unregister this task.
        List<MemberPayingOrder> waitPayingOrders = MemberPayingOrderDaoHelper.getWaitPayingOrders();
        return MemberCollectionsUtil.isEmpty(waitPayingOrders);
    }

    private static class QueryCallBack implements PayCallback<PayResult> {
        MemberPayingOrder baseOrder;

        /**
         * A pay type of 0 marks the query result as unusable, and the order is left unchanged.
         */
        private static final int PAY_TYPE_INVALID = 0;

        private void rechargeDoAsset(String customId, String customerNo, long money, int payType, String billId,
                                     String token) {
            // The request combines the stored order's member number, bill id, token and amount
            // with the pay type from the query result. The sub-rule id is fixed at 0.
            MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
            BillAssetRechargeReq reqData = new BillAssetRechargeReq();
            reqData.setMemberNo(customerNo);
            reqData.setBillId(billId);
            reqData.setToken(token);
            reqData.setAssetSubRuleId(0);
            reqData.setPayMoney(money);
            reqData.setPayType(payType);
            reqData.setCustomerId(String.valueOf(customId));
            // The response is handled on the main thread. Errors are only logged, so the order
            // stays waiting and is queried again next period.
            memberApi.doAssets(reqData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        processRechargeResult(resp, billId);
                    }, e -> {
                        LoggerDelegate.d("补充充值失败 " + e.getMessage());
                    });
        }


        private void processRechargeResult(BillAssetRechargeResp response, String billId) {
            try {
                LoggerDelegate.d("补充充值成功 " + response.asset);
                // The order is marked paid before MemberSDK handles the response. Any exception
                // from either step is swallowed.
                MemberPayingOrderDaoHelper.updateOrderToPaid(baseOrder.getBillId());
                MemberSDK.handleMemberRechargeResult(response, billId);
            } catch (Exception e) {

            }
        }

        QueryCallBack(MemberPayingOrder baseOrder) {
            this.baseOrder = baseOrder;
        }

        @Override
        public void onSuccess(PayResult result) {
            LoggerDelegate.d("查找支付结果 " + result.getPayStatus());
            // Status 2 triggers the recharge. Status 1 leaves the order waiting to be queried
            // again. Any other status, such as 3, marks the order failed.
            if (result.getPayType() == PAY_TYPE_INVALID) {
                LoggerDelegate.d("查找支付结果 出错" + result.getPayStatus());
            } else if (result.getPayStatus() == 2) {
                rechargeDoAsset(baseOrder.customerId, baseOrder.memberNo, baseOrder.payMoney,
                        result.getPayType(), baseOrder.billId, baseOrder.token);
            } else if (result.getPayStatus() != 1) {
                MemberPayingOrderDaoHelper.updateOrderToFailed(baseOrder.getBillId());
            }

        }

        /**
         * A query failure changes nothing, so the order is retried on the next period.
         */
        @Override
        public void onFailure(int code, String message) {
        }
    }
}
