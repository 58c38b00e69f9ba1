/*
 * Receives order callbacks and routes each to the owning take-out screen, whose fields it reads
 * and writes directly. A status change resets paging, the delivery filter and the cash total, then
 * reloads. An accepted order takes one of three paths: a test print that saves and sends the
 * order, a confirmation dialog for platform agree, reject or refund actions, or a refund or
 * clickReceived for the rest. The remaining callbacks delegate straight to the screen.
 */
package com.ixsalia.takeaway;

import com.ixsalia.callback.TakeOrderCallback;
import com.ixsalia.config.AppConfig;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.models.BillNumberGenerator;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringCompareUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

class OrderActionListener implements TakeOrderCallback {

    final AbstractPosMainTakeOut takeOut;

    OrderActionListener(AbstractPosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void onStatusChanged(int status) {
        // Must come before loadOrders below, which reads nextpage and deliveryManID, so the reload
        // asks for page 1 with an empty delivery-man ID.
        takeOut.nextpage = 1;
        takeOut.deliveryManID = "";
        takeOut.mCashAmount = 0;
        takeOut.orderAdapter.setLoadingState(false);
        // Tracked order numbers are dropped only when the phone tab is selected; other tabs keep
        // them.
        if (takeOut.isPhoneTabPageSelected()) {
            takeOut.orderNos.clear();
        }
        takeOut.entities = takeOut.takeoutOrderUtil.loadOrders(takeOut.deliveryManID, 5, takeOut.nextpage);
        takeOut.loadOrderData(null, takeOut.sOrderStatus);
    }

    @Override
    public void onOrderAccepted(String orderNo, String platform, String method, TakeOrderEntity takeOrder, String returnMessage, int status) {
        // method is dereferenced here, so a null method throws before any branch runs.
        if (method.equals("testPrintAndSettle")) {//测试打印
            if (StringCompareUtils.equals(takeOrder.getType(), "meituan")
                    || StringCompareUtils.equals(takeOrder.getType(), "jd")
                    || StringCompareUtils.equals(takeOrder.getType(), "eleme")) {
                // Platform orders print with an empty bill number; other orders get a generated
                // one unless the config says to skip it, in which case billNumber keeps its old
                // value.
                takeOrder.billNumber = "";//美团/饿了么订单模拟打印的单号为空
            } else if (!AppConfig.getInstance().shouldSkipBillNumber()) {
                takeOrder.billNumber = BillNumberGenerator.getBillNumber();//为模拟打印的订单创建单号
            }
            AppLogger.INSTANCE.logObject("onClick", "getTakeOutOrder success................." + takeOrder.getTimestampMs());
            takeOut.takeoutOrderUtil.saveOrder(ToastUtil.toJson(takeOrder));
            takeOut.takeoutOrderUtil.sendOrder(takeOrder, true, takeOut.phoneTakeOutOrderCallBack);
        } else if (("eleme".equals(platform)
                || "jd".equals(platform)
                || "meituan".equals(platform)
                || "eb".equals(platform)) && ("agree".equals(method) || "reject".equals(method) || "wxRefund".equals(method))) {
            ConfirmDialog confirmDialog2 = new ConfirmDialog(takeOut, new ConfirmActionListener(this, orderNo, platform, method, takeOrder, returnMessage));
            confirmDialog2.setTitle(takeOut.getString(R.string.crash_m_dialog_t));
            confirmDialog2.setMessage(takeOut.getString(R.string.are_you_sure));
            confirmDialog2.setPositiveButton(takeOut.getString(R.string.pos_alipay_yes));
            confirmDialog2.setNegativeButton(takeOut.getString(R.string.pos_alipay_no));
            confirmDialog2.show();
        } else if (takeOrder.payType.equals("JSAPI") || takeOrder.payType.equals("KOUBEI")) {
            if (takeOut.takeoutOrderUtil.isRefundable(method)) {//可以退款
                takeOut.takeoutOrderUtil.cancelPayment(takeOrder.getOrderNo());
                takeOrder.setReturnMessage(returnMessage);
                // The loading state is switched on before updateOrderStatus receives the same
                // callback.
                takeOut.refundCallBack.onLoadingChanged(true);
                takeOut.takeoutOrderUtil.updateOrderStatus(takeOrder, "refuse", takeOut.refundCallBack);
            } else {
                takeOut.clickReceived(orderNo, platform, method, takeOrder, returnMessage);
            }
        } else {
            takeOut.clickReceived(orderNo, platform, method, takeOrder, returnMessage);
        }
    }

    @Override
    public void onOrderRejected(String orderNo, int status, String msg) {
        takeOut.completeOrder(orderNo, status, msg, takeOut.clickCallBack);
    }

    @Override
    public void onTakeawayError(String orderNo) {
        takeOut.refuseOrder(orderNo, takeOut.clickCallBack);
    }

    @Override
    public void updatePhoneOrderDeliveryManID(TakeOrderEntity takeOrder, int status, String returnMessage, long oldDeliveryManID) {
        takeOut.updatePhoneOrderDeliveryManID(takeOrder, status, returnMessage, oldDeliveryManID);
    }

    @Override
    public void onRefreshDone() {
        takeOut.orderAdapter.setLoadingState(false);
    }
}
