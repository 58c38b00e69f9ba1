/*
 * Decides how a checkout or refund continues, based on the pay details held in a
 * PayFragmentViewModel, and records the result as flags on that same model. handle first re-sums
 * the paid amounts. It then sends the work to processRefund when forceRefund is set, to
 * handleDetail when there is a single detail, or to processTwoDetails for a split payment, which
 * may first build an order to get a local order id. Each path ends in one of three ways: finish,
 * which marks the order finished and the report sent; setting cashierRequired after opening the
 * cash drawer; or setting needRefundConfirm. The last two leave the model waiting for a later run.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;

public class PayChainHandler extends ChainCommand<PayFragmentViewModel> {

    @Override
    public void handle(PayFragmentViewModel viewModel) {
        // An empty list stops the chain before any total is summed or any flag is set.
        if (ListUtils.isEmpty(viewModel.payDetails)) {
            return;
        }
        PayOrderBuilder.sumPaidAmount(viewModel);

        if (viewModel.forceRefund) {
            processRefund(viewModel);
            return;
        }

        if (viewModel.payDetails.size() == 1) {
            // The only detail is made to carry the whole total, and the change due is set to that
            // same total. Its local order id is cleared before handleDetail acts on it.
            PayTypeViewModel onlyDetail = viewModel.payDetails.get(0);
            onlyDetail.setPayAmount(viewModel.getTotalAmount());
            viewModel.setChangeDue(viewModel.getTotalAmount());
            onlyDetail.setLocalOrderId(null);
            handleDetail(onlyDetail, viewModel);
        } else if (viewModel.payDetails.size() == 2) {
            processTwoDetails(viewModel);
        } else {
            // With more than two details nothing is decided and no model flag changes; only a log
            // entry is written.
            LogUtils.logVerbose("PayChain error", "pay fragment has more than 2 payDetailViewModels,num is " + viewModel.payDetails.size() + "detail is " + JsonUtils.toJson(viewModel.payDetails));
        }
    }

    /**
     * Sorts the two details. Type 1 becomes the cash detail; types 8, 7 and 20 become the online
     * detail; any other type is marked fully received and added to onlineDetails. If a kind
     * appears twice, a log entry is written and the later detail replaces the earlier one.
     */
    private void processTwoDetails(PayFragmentViewModel viewModel) {
        List<PayTypeViewModel> onlineDetails = new ArrayList<>();
        PayTypeViewModel cashDetail = null;
        PayTypeViewModel onlineDetail = null;
        for (int i = 0; i < viewModel.payDetails.size(); i++) {
            PayTypeViewModel detail = viewModel.payDetails.get(i);
            if (detail.getPayType() == 1) {
                if (cashDetail != null) {
                    LogUtils.logVerbose("PayChain error", "pay fragment has more than 2 cashViewModel, all num is " + viewModel.payDetails.size() + "detail is " + JsonUtils.toJson(viewModel.payDetails));
                }
                cashDetail = detail;
            } else if (isOnlineType(detail)) {
                if (onlineDetail != null) {
                    LogUtils.logVerbose("PayChain error", "pay fragment has more than 2 onlineViewModel, all num is " + viewModel.payDetails.size() + "detail is " + JsonUtils.toJson(viewModel.payDetails));
                }
                // Online details are counted as received in full as soon as they are sorted; only
                // the cash detail can still be unpaid.
                detail.setReceivedAmount(detail.getPayAmount());
                onlineDetail = detail;
            } else {
                detail.setReceivedAmount(detail.getPayAmount());
                onlineDetails.add(detail);
            }
        }

        // The order is built only on the first run. Later runs, where localOrderId is already set,
        // reuse that id.
        if (TextUtils.isEmpty(viewModel.localOrderId)) {
            viewModel.localOrderId = buildOrder(viewModel).getLocalId();
        }

        // Cash is handled first. If cash still owes a positive amount and nothing has been
        // received, handleDetail opens the drawer for it. Once cash is settled or absent, the
        // online detail gets the order id and is handled, or the order finishes if there is no
        // online detail. Because isPaymentSettled is true for null, the else branch always has a
        // cash detail.
        if (isPaymentSettled(cashDetail)) {
            if (onlineDetail != null) {
                onlineDetail.setLocalOrderId(viewModel.localOrderId);
                handleDetail(onlineDetail, viewModel);
            } else {
                finish(viewModel);
            }
        } else {
            cashDetail.setLocalOrderId(null);
            handleDetail(cashDetail, viewModel);
        }
    }

    /**
     * A detail counts as settled when it is absent, owes nothing, or has received any positive
     * amount. For example, pay 500 with received 0 is unsettled, while pay 500 with received 100
     * is settled.
     */
    private boolean isPaymentSettled(PayTypeViewModel detail) {
        return detail == null || (detail.getPayAmount() <= 0 || detail.getReceivedAmount() > 0);
    }

    private boolean isOnlineType(PayTypeViewModel detail) {
        return detail.getPayType() == 8 || detail.getPayType() == 7 || detail.getPayType() == 20;
    }

    /**
     * A refund uses only the first detail, set to the whole total; any extra details are only
     * logged.
     */
    private void processRefund(PayFragmentViewModel viewModel) {
        if (viewModel.payDetails.size() > 1) {
            LogUtils.logVerbose("PayChain error", "refund fragment has more than 1 payDetailViewModels,num is " + viewModel.payDetails.size() + "detail is " + JsonUtils.toJson(viewModel.payDetails));
        }

        PayTypeViewModel detail = viewModel.payDetails.get(0);
        detail.setPayAmount(viewModel.getTotalAmount());
        // A cash refund finishes once the received amount covers the total. Otherwise the drawer
        // opens and the model waits. Other types are marked received and finish at once.
        if (detail.getPayType() == 1) {
            if (detail.getReceivedAmount() >= detail.getPayAmount()) {
                finish(viewModel);
            } else {
                RetailPrintHelper.openCashDrawer();
                viewModel.cashierRequired = true;
            }
        } else {
            detail.setReceivedAmount(viewModel.getTotalAmount());
            finish(viewModel);
        }
    }

    /**
     * Builds a base order with a new local id and status 1. The order carries the cart goods,
     * payments from every detail, the campaigns and the member data for that local id.
     */
    public BaseOrder buildOrder(PayFragmentViewModel viewModel) {
        BaseOrder baseOrder = PayOrderBuilder.buildBaseOrderWithLocalId(null, viewModel);
        baseOrder.setStatus(1);
        return OrderUtils.createOrder(baseOrder,
                viewModel.cart.getOrderGoodsItems(),
                PayOrderBuilder.buildPaymentsFromList(viewModel.payDetails, null),
                PayOrderBuilder.buildCampaigns(viewModel),
                PayOrderBuilder.buildOrderVip(baseOrder.getLocalId()),
                false
        );
    }

    /**
     * For type 1, the order finishes only when received is at least the pay amount. For example,
     * received 1000 against pay 800 finishes; received 500 opens the drawer and sets
     * cashierRequired. Types 8 and 7 with a positive total and pay amount wait on
     * needRefundConfirm. Type 20 and all other types count as received and finish.
     */
    private void handleDetail(PayTypeViewModel detail, PayFragmentViewModel viewModel) {
        if (detail.getPayType() == 1) {
            if (detail.getReceivedAmount() >= detail.getPayAmount()) {
                finish(viewModel);
            } else {
                RetailPrintHelper.openCashDrawer();
                viewModel.cashierRequired = true;
            }
        } else if (detail.getPayType() == 8 || detail.getPayType() == 7) {
            if (viewModel.getTotalAmount() > 0 && detail.getPayAmount() > 0) {
                viewModel.needRefundConfirm = true;
            } else {
                finish(viewModel);
            }
        } else {
            detail.setReceivedAmount(detail.getPayAmount());
            finish(viewModel);
        }
    }

    public void finish(PayFragmentViewModel viewModel) {
        finishOrder(true, viewModel);
    }

    /**
     * The paid amounts are re-summed here so the totals include any received amounts set just
     * before. isCloseOrder is only logged.
     */
    public void finishOrder(boolean isCloseOrder, PayFragmentViewModel model) {
        logFinishStack(isCloseOrder);
        PayOrderBuilder.sumPaidAmount(model);
        model.orderFinished = true;
        model.reportSent = true;
    }

    private void logFinishStack(boolean isCloseOrder) {
        // The caller stack is logged with the flag. Any failure while building it falls back to a
        // plain warning, so finishing never fails because of logging.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(JsonUtils.toJson(isCloseOrder)).append("\n");
            for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                sb.append(element.toString()).append("\n");
            }
            LogUtils.logWarn("finishOrder", sb.toString());
        } catch (Throwable e) {
            LogUtils.logWarn("finishOrder");
        }
    }
}
