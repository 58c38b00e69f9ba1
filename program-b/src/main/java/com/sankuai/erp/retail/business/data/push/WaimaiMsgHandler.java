/*
 * Turns order push instructions into order actions and in-app messages. registerWaimaiHandler
 * records the class under module key "waimai"; dispatch decodes the data JSON into WaimaiOrderPush
 * and switches on its type code. Type 1 auto-accepts that single order, types 2, 5 and 6 post
 * fixed messages built from string resources, and type 7 posts the server's own message text.
 * Types 1, 2, 5 and 7 then call notifyListener on WaimaiPollingService, while 6 does not. Types 3,
 * 4 and any other value do nothing.
 */
package com.sankuai.erp.retail.business.data.push;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;
import com.sankuai.erp.retail.business.waimai.WaimaiPollingService;

import java.util.ArrayList;
import java.util.List;

public final class WaimaiMsgHandler implements InstructionHandler.ModuleHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public class WaimaiOrderPush {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int code;
        public String message;
        public long orderId;
        public int source;
        public int type;

        public WaimaiOrderPush() {
        }
    }

    public WaimaiMsgHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a334450e0851f440e77466c2da00b7e5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a334450e0851f440e77466c2da00b7e5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must be called before "waimai" instructions reach dispatch.
     */
    public static void registerWaimaiHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "efb3df22a0b21bb3b4dad0bf53ddf52e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "efb3df22a0b21bb3b4dad0bf53ddf52e", new Class[0], Void.TYPE);
            return;
        }
        InstructionHandler.registerModule("waimai", WaimaiMsgHandler.class);
    }

    @Override // com.sankuai.erp.base.service.push.handler.InstructionHandler.ModuleHandler
    public void dispatch(String action, String data, String extra, String extraData) {
        MessageItem messageItem;
        Object[] params = {action, data, extra, extraData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d15424447c6ec640430c002c02c8ac54", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, data, extra, extraData}, this, changeQuickRedirect, false, "d15424447c6ec640430c002c02c8ac54", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Only data is decoded; action, extra and extraData are ignored, so the type field alone
        // chooses the branch.
        WaimaiOrderPush waimaiOrderPush = JsonUtils.fromJson(data, WaimaiOrderPush.class);
        switch (waimaiOrderPush.type) {
            case 1:
                // autoAcceptOrders takes string ids, so the single long id is wrapped in a list:
                // orderId 98765 becomes a list holding "98765".
                List<String> orderIds = new ArrayList<>();
                orderIds.add(String.valueOf(waimaiOrderPush.orderId));
                WaimaiPollingService.autoAcceptOrders(orderIds);
                WaimaiPollingService.getInstance().notifyListener();
                return;
            case 2:
                // Refund, cancel and overtime cases build the same message shape: title and detail
                // come from a pair of string resources, the second one the voice text, and the
                // content action carries "event_key_home_tab" with value "waimai".
                String refundTitle = AppUtils.getString(R.string.business_waimai_tips_order_refund, new Object[0]);
                String refundVoice = AppUtils.getString(R.string.business_waimai_tips_order_refund_voice, new Object[0]);
                messageItem = new MessageItem();
                messageItem.setTitle(refundTitle);
                messageItem.setDetail(refundVoice);
                messageItem.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
                MessageManager.getInstance(AppUtils.getApplication()).postMessage(messageItem);
                WaimaiPollingService.getInstance().notifyListener();
                return;
            // Types 3 and 4 share the default branch: nothing is posted and the listener is not
            // notified.
            case 3:
            case 4:
            default:
                return;
            case 5:
                String cancelTitle = AppUtils.getString(R.string.business_waimai_tips_order_cancel, new Object[0]);
                String cancelVoice = AppUtils.getString(R.string.business_waimai_tips_order_cancel_voice, new Object[0]);
                messageItem = new MessageItem();
                messageItem.setTitle(cancelTitle);
                messageItem.setDetail(cancelVoice);
                messageItem.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
                MessageManager.getInstance(AppUtils.getApplication()).postMessage(messageItem);
                WaimaiPollingService.getInstance().notifyListener();
                return;
            case 6:
                // Accept-overtime posts its message but, unlike the refund and cancel cases, does
                // not call notifyListener.
                String overtimeTitle = AppUtils.getString(R.string.business_waimai_tips_order_accept_overtime, new Object[0]);
                String overtimeVoice = AppUtils.getString(R.string.business_waimai_tips_order_accept_overtime_voice, new Object[0]);
                messageItem = new MessageItem();
                messageItem.setTitle(overtimeTitle);
                messageItem.setDetail(overtimeVoice);
                messageItem.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
                MessageManager.getInstance(AppUtils.getApplication()).postMessage(messageItem);
                return;
            case 7:
                // Type 7 uses the pushed message as both title and detail; a null or empty message
                // skips the post, but the listener is still notified.
                if (!TextUtils.isEmpty(waimaiOrderPush.message)) {
                    String title = waimaiOrderPush.message;
                    String detail = waimaiOrderPush.message;
                    MessageItem noticeItem = new MessageItem();
                    noticeItem.setTitle(title);
                    noticeItem.setDetail(detail);
                    noticeItem.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
                    MessageManager.getInstance(AppUtils.getApplication()).postMessage(noticeItem);
                }
                WaimaiPollingService.getInstance().notifyListener();
                return;
        }
    }
}
