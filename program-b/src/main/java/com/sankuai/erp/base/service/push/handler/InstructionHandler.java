/*
 * Handles instruction push messages by routing them to business modules. Modules register a
 * ModuleHandler class under a module name. onMessage parses the body JSON, looks up the class for
 * its module field, creates a new instance and calls dispatch with the event, the extra object and
 * the header title and content. A message for an unregistered module does nothing, and parse or
 * handler failures are caught and printed.
 */
package com.sankuai.erp.base.service.push.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.push.handler.bean.InstructionMsg;
import com.sankuai.erp.base.service.push.handler.interfaces.PushMessageHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 指令类消息处理器
 */
public class InstructionHandler implements PushMessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    //各业务模块消息分发器
    private static Map<String, Class<? extends ModuleHandler>> moduleTypes;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d670fe254eafa2187a5ab006d7544276", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d670fe254eafa2187a5ab006d7544276", new Class[0], Void.TYPE);
        } else {
            moduleTypes = new HashMap<>();
        }
    }

    public InstructionHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b09e816eb759480208b25a6b7768df8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b09e816eb759480208b25a6b7768df8", new Class[0], Void.TYPE);
        }
    }

    /**
     * 注册业务模块消息分发器
     *
     * @param moduleName   模块名
     * @param moduleHandle ModuleHandler子类
     */
    public static synchronized void registerModule(String moduleName, Class<? extends ModuleHandler> moduleHandle) {
        if (PatchProxy.isSupport(new Object[]{moduleName, moduleHandle}, null, changeQuickRedirect, true, "92d0d89a4595190ecae669b1fa0a7db6", 4611686018427387904L, new Class[]{String.class, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, moduleHandle}, null, changeQuickRedirect, true, "92d0d89a4595190ecae669b1fa0a7db6", new Class[]{String.class, Class.class}, Void.TYPE);
        } else {
            // A module must register before its messages arrive, because a message whose module
            // has no entry is discarded and not kept for later.
            moduleTypes.put(moduleName, moduleHandle);
        }
    }

    @Override
    public void onMessage(String body, String title, String content) {
        if (PatchProxy.isSupport(new Object[]{body, title, content}, this, changeQuickRedirect, false, "c06d382b743eaacdeede1175eb3a82f6", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body, title, content}, this, changeQuickRedirect, false, "c06d382b743eaacdeede1175eb3a82f6", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        InstructionMsg instructionMsgBean = new InstructionMsg();
        try {
            // Example: the body {"module":"order","event":"refresh"} reaches the handler
            // registered as "order" as dispatch("refresh", null, title, content). extraObj is
            // absent, so its getter is asked for a value that was never set.
            JSONObject bodyJObject = new JSONObject(body);
            if (bodyJObject.has("extraObj")) {
                instructionMsgBean.setExtraObj(bodyJObject.getString("extraObj"));
            }
            // module is required. A body without it throws JSONException here, the catch below
            // swallows it, and nothing is dispatched.
            instructionMsgBean.setModule(bodyJObject.getString("module"));
            if (bodyJObject.has("event")) {
                instructionMsgBean.setEvent(bodyJObject.getString("event"));
            }
            Class<?> clazz = moduleTypes.get(instructionMsgBean.getModule());
            if (clazz != null) {
                // A new handler is built for each message with its no-argument constructor. A
                // failure there lands in the same catch.
                ModuleHandler handler = (ModuleHandler) clazz.newInstance();
                handler.dispatch(instructionMsgBean.getEvent(), instructionMsgBean.getExtraObj(), title, content);
            }
        } catch (Exception e) {
            // The catch covers everything from parsing to the module's dispatch. An exception
            // thrown inside a module handler is therefore printed and never reaches the push
            // caller.
            e.printStackTrace();
        }
    }

    public interface ModuleHandler {
        void dispatch(String event, String extraObj, String title, String content);
    }
}
