/*
 * Turns a push message type into a new handler object. It asks HandlerRegistry for the class
 * mapped to the type and builds that class through its no-argument constructor. An unknown type
 * and a class that cannot be built both end in null, so callers must check the result.
 */
package com.sankuai.erp.base.service.push.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.push.handler.interfaces.PushMessageHandler;

public final class HandlerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建消息处理器
     * @param type 消息类型
     * @return PushMessageHandler
     */
    public static PushMessageHandler createHandler(String type) {
        // When PatchProxy reports support for this method, the dispatched result is returned and
        // the lookup below is skipped.
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "1dd82e6e0456989451f31218a6ba736c", 4611686018427387904L, new Class[]{String.class}, PushMessageHandler.class)) {
            return (PushMessageHandler) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "1dd82e6e0456989451f31218a6ba736c", new Class[]{String.class}, PushMessageHandler.class);
        }
        Class<?> type2Class = HandlerRegistry.getHandlerType(type);
        if (type2Class != null) {
            try {
                // Each call creates a new instance, so no instance state carries over from one
                // message to the next. The class needs an accessible no-argument constructor.
                return (PushMessageHandler) type2Class.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
