/*
 * Turns a pay push whose extra1 JSON carries the event qrcode_pay_success into a message posted
 * through MessageManager, with a title and detail built from the pay type name and the amount.
 * Other events, and the type argument, are ignored.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

import org.json.JSONObject;

public class PayNotifyPushHandler implements InstructionHandler.ModuleHandler {

    public PayNotifyPushHandler() {
    }

    public static void register() {
        InstructionHandler.registerModule("pay", PayNotifyPushHandler.class);
    }

    @Override
    public void dispatch(String type, String extra1, String extra2, String extra3) {
        try {
            // A null or malformed extra1, or a missing event, payTypeName or money key, throws and
            // is swallowed by the catch below, so no message is posted.
            JSONObject extraJson = new JSONObject(extra1);
            String event = extraJson.getString("event");
            if (TextUtils.equals("qrcode_pay_success", event)) {

                // 插入消息
                MessageItem messageItem = new MessageItem();
                String payTypeName = extraJson.getString("payTypeName");
                long money = extraJson.getLong("money");
                // An empty payTypeName is left out, so the title reads 您收到一笔¥ followed by the
                // formatted money, and the detail starts directly with 收款.
                messageItem.setTitle(
                        "您收到一笔" + (!TextUtils.isEmpty(payTypeName) ? payTypeName : "") + "¥" + MoneyUtils
                                .formatCents(money, false));
                messageItem.setDetail(
                        (!TextUtils.isEmpty(payTypeName) ? payTypeName : "") + "收款" + MoneyUtils
                                .formatCents(money, false) + "元");
                MessageManager manager = MessageManager.getInstance(AppUtils.getApplication());
                manager.postMessage(messageItem);
            }
        } catch (Exception e) {
        }
    }
}
