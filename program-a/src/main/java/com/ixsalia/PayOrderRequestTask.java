/*
 * Runs a pay-order precreate request off the calling thread and reports the outcome to the
 * controller's handler as one Message. It rejects bad amounts and missing network first. It then
 * builds the form fields from the order, the shop record and the saved preferences, and posts
 * them. The response code picks the Message's what value, which the handler uses to choose its
 * path.
 */
package com.ixsalia;

import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.NumberParser;

import java.util.HashMap;

class PayOrderRequestTask implements Runnable {
    final PayTaskController taskController;

    PayOrderRequestTask(PayTaskController taskController) {
        this.taskController = taskController;
    }

    @Override
    public void run() {
        // Raised before any early return, so the flag is already true on every exit path,
        // including a rejected amount.
        taskController.isRunning.set(true);
        double d = NumberParser.INSTANCE.toDouble(taskController.payOrder.getAmount());
        Message msg = taskController.handler.obtainMessage();

        // The amount must lie in [0.01, 100000000]; for example 0.005 posts what 0, while 0.01
        // continues.
        if (d < 0.01 || d > 100000000) {
            msg.what = 0;
            taskController.handler.sendMessage(msg);
            return;
        }

        //检测网络
        if (!NetworkUtil.isNetworkAvailable(taskController.mContext)) {
            // Reuses -1, the same value the server result "-1" produces, so the handler treats
            // both alike.
            msg.what = -1;
            taskController.handler.sendMessage(msg);
            return;
        }

        String shopName = "";
        ShopModel shopInfo = null;


        // A failing ShopModel constructor is only logged, leaving shopInfo null so the subject
        // falls back to the default title below.
        try {
            shopInfo = new ShopModel(taskController.mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShopModel.ShopInfo2 shop = shopInfo != null ? shopInfo.getShopInfo() : null;
        if (shop != null && !TextUtils.isEmpty(shop.shopName)) {
            shopName = shop.shopName;
        }
        // Reached with an empty name when there is no shop record, no shop info or a blank shop
        // name; the localized title is used as the subject instead.
        if (shopName == null || "".equals(shopName)) {
            shopName = taskController.mContext.getString(R.string.nus_noti_title);
        }

        HashMap<String, String> items = new HashMap<String, String>();
        items.put("out_trade_no", taskController.payOrder.getOrderNo());
        items.put("subject", shopName);
        // Kept in a final local so the same formatted amount goes into the request and back to the
        // handler as total_amount_pay.
        final String money2p = NumberFormatUtil.formatDouble(d, 2);
        items.put("total_amount", money2p);
        items.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        items.put("request_id", PayHelper.INSTANCE.getRequestId());

        // 会员业务需带上支付方式
        if (taskController.payOrder.getOrderType() == 1) {
            items.put("pay_mode", "" + RootApplication.getIxsaliaPreferenceManager().getPayMode());
            items.put("business_type", "member");
        } else {
            items.put("business_type", "reception");
        }

        String result = (String) HttpUtil.post(ServerUrls.INSTANCE.serviceTestPrecreate(), items).getBody();
        // An empty body and any unrecognized code both end up as what 4.
        if ("".equals(result)) {
            msg.what = 4;
            taskController.handler.sendMessage(msg);
        } else if ("-1".equals(result)) {
            msg.what = -1;
            taskController.handler.sendMessage(msg);
        } else {
            HashMap<String, Object> map = JsonUtils.toMap(result);
            // Codes 10000 and 40004 also carry the formatted amount in the map; 40002 and 40001
            // pass the parsed map unchanged.
            if (map != null && map.get("code") != null && "10000"
                    .equals(String.valueOf(map.get("code")))) {
                msg.what = 10000;
                map.put("total_amount_pay", money2p);
                msg.obj = map;
                taskController.handler.sendMessage(msg);
            } else if (map != null && map.get("code") != null && "40004"
                    .equals(String.valueOf(map.get("code")))) {
                msg.what = 40004;
                map.put("total_amount_pay", money2p);
                msg.obj = map;
                taskController.handler.sendMessage(msg);
            } else if (map != null && map.get("code") != null && "40002"
                    .equals(String.valueOf(map.get("code")))) {
                msg.what = 40002;
                msg.obj = map;
                taskController.handler.sendMessage(msg);
            } else if (map != null && map.get("code") != null && "40001".equals(String.valueOf(map.get("code")))) {
                msg.what = 40001;
                msg.obj = map;
                taskController.handler.sendMessage(msg);
            } else if (map != null && map.get("code") != null && "20001".equals(String.valueOf(map.get("code")))) {
                String stringAuthResult = "F";
                taskController.statusListener.onAuthResult(stringAuthResult);
                msg.what = 20001;
                msg.obj = map;
                taskController.handler.sendMessage(msg);
            } else {
                msg.what = 4;
                taskController.handler.sendMessage(msg);
            }
        }
    }
}
