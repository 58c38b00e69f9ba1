/*
 * Entry point for raw push payloads. It parses the content JSON into a RealMsg, picks a
 * PushMessageHandler for the header type through HandlerFactory, and hands it the body plus the
 * header title and content. Messages are processed only while PassportManager reports a token;
 * otherwise they are dropped. When DebugSettings reports debug mode, the raw content is also shown
 * as a long toast.
 */
package com.sankuai.erp.base.service.push.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.push.bean.RealMsg;
import com.sankuai.erp.base.service.push.factory.HandlerFactory;
import com.sankuai.erp.base.service.push.handler.interfaces.PushMessageHandler;
import com.sankuai.erp.xpush.handler.MessageHandler;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessageHandler implements MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsonMessageHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "518cc444d09117b58011ec6135aee1b0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "518cc444d09117b58011ec6135aee1b0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleMessage(String content, String extraJson, IPushTunnel.TunnelType tunnelType) {
        if (PatchProxy.isSupport(new Object[]{content, extraJson, tunnelType}, this, changeQuickRedirect, false, "380a3b34102cc734d7dc1fab56143650", 4611686018427387904L, new Class[]{String.class, String.class, IPushTunnel.TunnelType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, extraJson, tunnelType}, this, changeQuickRedirect, false, "380a3b34102cc734d7dc1fab56143650", new Class[]{String.class, String.class, IPushTunnel.TunnelType.class}, Void.TYPE);
            return;
        }
        if (DebugSettings.isDebug()) {
            UiUtils.showToastLong(String.format(Locale.getDefault(), "content:%s", new Object[]{content}));
        }
        // Without a token the message is discarded, not stored for later delivery.
        if (PassportManager.hasToken()) {
            try {
                JSONObject msgJsonObject = new JSONObject(content);
                RealMsg realMsgBean = new RealMsg();
                // body and header.type are required. If either is missing, getString throws
                // JSONException and the catch below drops the message.
                realMsgBean.body = msgJsonObject.getString("body");
                realMsgBean.header = new RealMsg.Header();
                JSONObject headerJsonObject = msgJsonObject.getJSONObject("header");
                realMsgBean.header.type = headerJsonObject.getString("type");
                // title and content are copied only when the header contains them.
                if (headerJsonObject.has("content")) {
                    realMsgBean.header.content = headerJsonObject.getString("content");
                }
                if (headerJsonObject.has("title")) {
                    realMsgBean.header.title = headerJsonObject.getString("title");
                }
                // Example: {"header":{"type":"NOTIFY","title":"New order"},"body":"..."} yields a
                // NotifyHandler. It is called with the body string, "New order" and a content that
                // was never set.
                PushMessageHandler handler = HandlerFactory.createHandler(realMsgBean.header.type);
                if (handler != null) {
                    handler.onMessage(realMsgBean.body, realMsgBean.header.title, realMsgBean.header.content);
                }
            } catch (JSONException e) {
                // Only JSONException is caught here, so an exception thrown by the chosen handler
                // itself propagates to the caller.
                e.printStackTrace();
            }
        }
    }
}
