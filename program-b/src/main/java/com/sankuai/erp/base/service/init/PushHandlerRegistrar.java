/*
 * Forwards each handler registration it receives as a HandlerRegistrar callback to
 * PushInitializer.registerHandler, which registers it with XPushManager, using one shared
 * instance.
 */
package com.sankuai.erp.base.service.init;

import com.sankuai.erp.base.service.push.handler.HandlerRegistrar;

public final class PushHandlerRegistrar implements HandlerRegistrar.RegisterCallback {

    public static final HandlerRegistrar.RegisterCallback INSTANCE;

    @Override
    public void register(String tag, Class hl) {
        PushInitializer.registerHandler(tag, hl);
    }

    static {
        INSTANCE = new PushHandlerRegistrar();
    }
}
