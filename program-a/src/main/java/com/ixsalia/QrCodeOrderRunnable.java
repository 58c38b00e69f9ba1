/*
 * Background job that creates a QR-code payment order on the server and reports the outcome as a
 * Message sent to the barcode pay handler's closeHandler. It marks the handler as processing and
 * checks the amount and network. It then builds order params from the order entity and posts them
 * to the precreate URL. Finally, it turns the reply into message.what, with the payment code in
 * arg1 and the parsed map in obj. Every path sends exactly one message.
 */
package com.ixsalia;

import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.log.LogUtils;
import com.ixsalia.payment.R;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.NumberParser;

import java.util.HashMap;

class QrCodeOrderRunnable implements Runnable {
    final BarcodePayHandler handler;

    QrCodeOrderRunnable(BarcodePayHandler barcodePayHandler) {
        this.handler = barcodePayHandler;
    }

    @Override
    public void run() {
        // isProcessing is set first and this method leaves it true on every exit, including the
        // early error returns.
        this.handler.isProcessing.set(true);
        // The amount must lie in [0.01, 100000000]; for example, a total of 0.005 or 100000000.5
        // sends what 0 without any request.
        double number = NumberParser.INSTANCE.toDouble(this.handler.onlinePayEntity.getTotalAmount());
        Message message = this.handler.closeHandler.obtainMessage();
        // Amount out of range: 0
        if (number < 0.01d || number > 100000000.0d) {
            message.what = 0;
            this.handler.closeHandler.sendMessage(message);
            return;
        }
        // When offline, this method skips all the work below and falls through to the final what
        // -1.
        if (NetworkUtil.isConnected(this.handler.mContext)) {
            String shopName;
            ShopModel shopModel = null;
            try {
                // If ShopModel cannot be built, the error is logged and the job goes on as if
                // there were no shop info, with an empty shop name.
                shopModel = new ShopModel(this.handler.mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ShopModel.ShopInfo2 shopInfo = shopModel != null ? shopModel.getShopInfo() : null;
            if (shopInfo != null && !TextUtils.isEmpty(shopInfo.shopName)) {
                shopName = shopInfo.shopName;
            } else {
                shopName = "";
            }
            if (shopName == null || "".equals(shopName)) {
                this.handler.mContext.getString(R.string.nus_noti_title);
            }
            // The same two-decimal amount text goes into the request params and, later, into the
            // result map.
            String amountText = NumberFormatUtil.formatDouble(number, 2);
            PayHelper payHelper = PayHelper.INSTANCE;
            String orderNo = this.handler.onlinePayEntity.getOrderNo();
            int orderType = this.handler.onlinePayEntity.getUseType();
            PayHelper instance = PayHelper.INSTANCE;
            // The payment code is narrowed to int before toPayCategory converts it; both boolean
            // flags are passed as fixed true values.
            HashMap<String, String> params = payHelper.buildOrderParams(orderNo, amountText, orderType, instance.toPayCategory((int) this.handler.onlinePayEntity.getPayment()), true, true);
            // Pay type 1 marks the request as a member recharge through the business_type field.
            if (this.handler.onlinePayEntity.getPayType() == 1) {
                params.put("business_type", "vip_recharge");
            }
            LogUtils.appendLog(R.string.pay_log_tag_request, R.string.pay_log_msg_initiate_qrcode_order_request);
            String responseBody = HttpUtil.post(ServerUrls.INSTANCE.wxservicePrecreate(), params).getBody();
            // Empty body: 4, network failure: -1, otherwise 10000 on success or 40004 on failure
            if ("".equals(responseBody)) {
                message.what = 4;
                this.handler.closeHandler.sendMessage(message);
                return;
            } else if ("-1".equals(responseBody)) {
                message.what = -1;
                this.handler.closeHandler.sendMessage(message);
                return;
            } else {
                // arg1 carries the payment code for every parsed reply, including one without a
                // result key.
                HashMap result = JsonUtils.toMap(responseBody);
                message.arg1 = (int) this.handler.onlinePayEntity.getPayment();
                if (result.containsKey("result")) {
                    // The result value is compared as text, so only a value whose toString is
                    // exactly "true" counts as success.
                    if (result.get("result").toString().equals("true")) {
                        message.what = 10000;
                    } else {
                        message.what = 40004;
                    }
                    // Both success and failure replies carry the formatted amount under
                    // total_amount_pay along with the server's fields.
                    result.put("total_amount_pay", amountText);
                    message.obj = result;
                } else {
                    // A reply with no result key is reported the same way as an empty body.
                    message.what = 4;
                }
                this.handler.closeHandler.sendMessage(message);
                return;
            }
        }
        // Reached only when the network check fails.
        message.what = -1;
        this.handler.closeHandler.sendMessage(message);
    }
}
