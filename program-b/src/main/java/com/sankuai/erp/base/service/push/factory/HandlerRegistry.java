/*
 * Holds the fixed table that maps a push header type to the handler class that HandlerFactory
 * instantiates. The static initializer fills the table once, so both known types are available
 * before the first lookup, and nothing here adds entries later.
 */
package com.sankuai.erp.base.service.push.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.push.handler.NotifyHandler;
import com.sankuai.erp.base.service.push.handler.interfaces.PushMessageHandler;

import java.util.HashMap;

public final class HandlerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are exact, case-sensitive type strings. A type with no entry gets no handler.
     */
    private static HashMap<String, Class<? extends PushMessageHandler>> handlerTypes;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "57813ef8d2c3790e147e4deaea077482", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "57813ef8d2c3790e147e4deaea077482", new Class[0], Void.TYPE);
        } else {
            handlerTypes = new HashMap<>();
            // A header type of "INSTRUCTION" goes to InstructionHandler, which passes the body on
            // to a per-module handler. "NOTIFY" goes to NotifyHandler, which shows a system
            // notification.
            handlerTypes.put("INSTRUCTION", InstructionHandler.class);
            handlerTypes.put("NOTIFY", NotifyHandler.class);
        }
    }

    /**
     * 获取指定消息对应的消息处理器
     * @param type 消息类型
     * @return 对应的消息处理器
     */
    public static Class<? extends PushMessageHandler> getHandlerType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "f23efe0d8dd35f54b13ce292b5b66fe9", 4611686018427387904L, new Class[]{String.class}, Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "f23efe0d8dd35f54b13ce292b5b66fe9", new Class[]{String.class}, Class.class);
        }
        // HashMap.get returns null for an unmapped or null type. HandlerFactory then returns a
        // null handler, and JsonMessageHandler drops the message.
        return handlerTypes.get(type);
    }

}
