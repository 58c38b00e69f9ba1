/*
 * Completes or abandons a scan-code payment. With awaitingPrint set it sums the paid amounts,
 * marks the online detail fully paid, enqueues a spoken announcement of the amount, saves the
 * payment to the local order database and flags the order finished and reported. Otherwise it
 * flags the order finished, deletes the stored order linked to the online detail, resets that
 * detail and clears localOrderId. savePaymentRecord updates the scan-pay rows of an existing
 * order, or creates a new order when none is found.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.voice.kdxf.SafeKDXFPlayAction;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.List;

/**
 * 扫码产生的付款流水
 */
public class OnlinePayChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public OnlinePayChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6a87a465c549439456ff81437edb2c7c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6a87a465c549439456ff81437edb2c7c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect, false, "4aef36a656a9ff14e87082a324f4d0a2", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect, false, "4aef36a656a9ff14e87082a324f4d0a2", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        if (viewModel.awaitingPrint) {
            PayOrderBuilder.sumPaidAmount(viewModel);
            PayTypeViewModel payItemViewModel = viewModel.findOnlineDetail();
            // findOnlineDetail's result is used without a null check, so this branch expects an
            // online detail to exist.
            payItemViewModel.setPaid(payItemViewModel.getPayable());
            String text = payItemViewModel.getPayName() + "收款" + MoneyUtils.formatCents(payItemViewModel.getPaid(), false) + "元";

            // The announcement is enqueued before the record is saved, so it is issued even if
            // saving throws afterwards.
            new SafeKDXFPlayAction(text).enqueue(AppUtils.getApplication());

            savePaymentRecord(payItemViewModel, viewModel);
            viewModel.orderFinished = true;
            viewModel.reportSent = true;
            // Logged here as a normal event, while the abandon path logs the same key through
            // logSmell.
            BusinessLogger.defaultInstance.logNormal("pay_online");
        } else {
            viewModel.orderFinished = true;
            // orderFinished is set on this path too, and the stored order is deleted before
            // localOrderId is cleared.
            finishOnlinePayment(viewModel.findOnlineDetail());
            viewModel.localOrderId = null;
        }
    }

    public void savePaymentRecord(PayTypeViewModel onlineDetail, PayFragmentViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{onlineDetail, viewModel}, this, patchRedirect, false, "780848187fca3bbc82fe49945e60e2a1", 4611686018427387904L, new Class[]{PayTypeViewModel.class, PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineDetail, viewModel}, this, patchRedirect, false, "780848187fca3bbc82fe49945e60e2a1", new Class[]{PayTypeViewModel.class, PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        //订单已存在时更新其扫码支付记录的流水号、支付方式等，否则新建订单
        String localId = onlineDetail.getLocalId();
        BaseOrder baseOrder = null;
        // A null or empty local id skips the lookup and always leads to creating a new order.
        if (!TextUtils.isEmpty(localId)) {
            baseOrder = OrderDbManager.getInstance().loadOrder(localId);
        }

        if (baseOrder != null) {
            List<OrderPayment> orderPayments = baseOrder.getOrderPayments();
            if (ListUtils.isNotEmpty(orderPayments)) {
                for (OrderPayment payment : orderPayments) {
                    // Every payment that PayTypeHelper reports as scan pay is overwritten, so an
                    // order with several such rows gets the same trade number, amount, type and
                    // name on each of them.
                    if (PayTypeHelper.isScanPayType(payment.getPayType())) {
                        payment.setTradeNo("" + onlineDetail.getTradeNo());
                        payment.setPayed(onlineDetail.getPaid());
                        payment.setPayType(onlineDetail.getPayType());
                        payment.setPayName(onlineDetail.getPayName());
                    }
                }
            }
            // Runs whether or not the list had any entries.
            OrderDbManager.getInstance().updatePayments(orderPayments);
        } else {
            BaseOrder newOrder = PayOrderBuilder.buildBaseOrder(viewModel);
            // viewModel.cart is read only on this path; forceRefund selects argument 1 for
            // buildPayments, otherwise 0, and the new order's local id links the vip record.
            OrderUtils.createOrder(null, newOrder,
                    viewModel.cart.getOrderGoodsItems(),
                    PayOrderBuilder.buildPayments(viewModel.forceRefund ? 1 : 0, viewModel),
                    PayOrderBuilder.buildCampaigns(viewModel),
                    PayOrderBuilder.buildOrderVip(newOrder.getLocalId()),
                    viewModel.printTicket().get());
        }
    }

    /**
     * A null detail only logs; the stored order is deleted only when the detail has a non-empty
     * local id, and the detail is reset afterwards.
     */
    private void finishOnlinePayment(PayTypeViewModel onlineDetail) {
        if (PatchProxy.isSupport(new Object[]{onlineDetail}, this, patchRedirect, false, "f3a469a15806926b77ae6c34c5087a3d", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineDetail}, this, patchRedirect, false, "f3a469a15806926b77ae6c34c5087a3d", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        BusinessLogger.defaultInstance.logSmell("pay_online");
        if (onlineDetail != null && !TextUtils.isEmpty(onlineDetail.getLocalId())) {
            OrderUtils.deleteOrder(onlineDetail.getLocalId());
        }
        if (onlineDetail != null) onlineDetail.reset();
    }

}
