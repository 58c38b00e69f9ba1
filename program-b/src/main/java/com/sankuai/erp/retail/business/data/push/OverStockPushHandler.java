/*
 * Turns overstock alarm pushes into a stock warning for the logged-in store.
 * registerOverStockHandler records the class with HandlerRegistrar under message type "17", and
 * those pushes then reach handleMessage. It checks login state, parses the JSON envelope, keeps
 * only module "skuHoardingAlarm", and passes the body's data string to handleOverStockMsg. That
 * method decodes an OverStockMsg and raises the warning only when the message's poi id matches the
 * current passport user name.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.push.handler.HandlerRegistrar;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.push.bean.OverStockMsg;
import com.sankuai.erp.retail.business.stock.StockUtils;
import com.sankuai.erp.xpush.handler.MessageHandler;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;

import java.util.Locale;

import org.json.JSONObject;

public class OverStockPushHandler implements MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OverStockPushHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "80ade128c9725cf462a9e19696a57c31", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80ade128c9725cf462a9e19696a57c31", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must be called before type "17" messages are routed to this class.
     */
    public static void registerOverStockHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "3fe0911a8ef590c07ef59bf1c5dd9448", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3fe0911a8ef590c07ef59bf1c5dd9448", new Class[0], Void.TYPE);
            return;
        }
        HandlerRegistrar.register("17", OverStockPushHandler.class);
    }

    /**
     * data is a second JSON document carried as a string inside the envelope's body.
     */
    public void handleOverStockMsg(String data) {
        Object[] params = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f6be99fdb1a2e358803a414a47c4ff35", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f6be99fdb1a2e358803a414a47c4ff35", new Class[]{String.class}, Void.TYPE);
            return;
        }
        OverStockMsg overStockMsg = JsonUtils.fromJson(data, OverStockMsg.class);
        // Messages for other stores are dropped: the poi id is converted to text and compared with
        // the user name, so poi id 123 matches only the user name "123"; a null result from
        // fromJson is skipped.
        if (overStockMsg != null && TextUtils.equals(String.valueOf(overStockMsg.getPoiId()), PassportManager.getUserName())) {
            StockUtils.warnOverStock(overStockMsg.getSkuCount());
        }
    }

    @Override // com.sankuai.erp.xpush.handler.MessageHandler
    public void handleMessage(String content, String extra, IPushTunnel.TunnelType tunnelType) {
        Object[] params = {content, extra, tunnelType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4e5c4f07b1c772ddf7f3c3fbe67136e6", 4611686018427387904L, new Class[]{String.class, String.class, IPushTunnel.TunnelType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, extra, tunnelType}, this, changeQuickRedirect, false, "4e5c4f07b1c772ddf7f3c3fbe67136e6", new Class[]{String.class, String.class, IPushTunnel.TunnelType.class}, Void.TYPE);
            return;
        }
        // In debug mode the raw content is shown as a toast before any check, even while logged
        // out.
        if (DebugSettings.isDebug()) {
            UiUtils.showToastLong(String.format(Locale.getDefault(), "content: %s", content));
        }
        // Pushes that arrive while logged out are discarded, not queued for later.
        if (!PassportManager.isLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Expected shape: an object with header.module and body.data; a missing key or non-JSON
        // content throws JSONException, and any exception from handleOverStockMsg or the warning
        // is also swallowed here.
        try {
            JSONObject object = new JSONObject(content);
            if (!TextUtils.equals("skuHoardingAlarm", object.getJSONObject("header").getString("module"))) {
                return;
            }
            handleOverStockMsg(object.getJSONObject("body").getString("data"));
        } catch (Exception e) {
            // malformed push content is ignored
        }
    }
}
