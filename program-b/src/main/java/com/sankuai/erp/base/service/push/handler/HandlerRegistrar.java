/*
 * Lets business code pair a custom message type with a handler class without holding the push
 * component itself, because each registration goes through a single static RegisterCallback.
 * Install the callback with setCallback before calling register. register forwards at once and
 * keeps nothing, so a registration made before a callback exists is lost.
 */
package com.sankuai.erp.base.service.push.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.xpush.handler.MessageHandler;

public final class HandlerRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;
    //注册回调
    private static RegisterCallback callback;

    /**
     * 注册自定义的消息类型与消息处理器之间的对应关系
     * @param businessType 自定义的业务消息类型
     * @param handlerClass 消息处理器
     */
    public static void register(String businessType, Class<? extends MessageHandler> handlerClass) {
        if (PatchProxy.isSupport(new Object[]{businessType, handlerClass}, null, changeQuickRedirect, true, "6301108e66d1862ed6b3964eee33553a", 4611686018427387904L, new Class[]{String.class, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{businessType, handlerClass}, null, changeQuickRedirect, true, "6301108e66d1862ed6b3964eee33553a", new Class[]{String.class, Class.class}, Void.TYPE);
            return;
        }
        // The empty check runs before the callback check, so a null or empty type throws even when
        // no callback is installed.
        if (TextUtils.isEmpty(businessType)) {
            throw new IllegalArgumentException("businessType must not be empty");
        }
        // Without a callback the registration is dropped silently rather than queued for a
        // callback set later.
        if (callback != null) {
            callback.register(businessType, handlerClass);
        }
    }

    public static void setCallback(RegisterCallback callback2) {
        if (PatchProxy.isSupport(new Object[]{callback2}, null, changeQuickRedirect, true, "eff575fa252bd79cd6291df0fa30e06e", 4611686018427387904L, new Class[]{RegisterCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback2}, null, changeQuickRedirect, true, "eff575fa252bd79cd6291df0fa30e06e", new Class[]{RegisterCallback.class}, Void.TYPE);
            return;
        }
        // Replaces any earlier callback, so the last one set receives all later registrations.
        // Passing null stops forwarding.
        callback = callback2;
    }

    public interface RegisterCallback {
        void register(String businessType, Class<? extends MessageHandler> handlerClass);
    }
}
