/*
 * Plain mutable holder for an instruction push message: three string fields, each with a getter
 * and setter, and a no-argument constructor that does nothing unless a PatchProxy patch takes the
 * call. Nothing here parses or checks the values, so extraObj stays the raw string the caller set,
 * and any field never set reads back as null.
 */
package com.sankuai.erp.base.service.push.handler.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InstructionMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 模块名称
     */
    private String module;
    /**
     * 操作类型
     */
    private String event;
    /**
     * 事件内容
     */
    private String extraObj;

    public InstructionMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a062014625e81d01de758e6195a898ab", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a062014625e81d01de758e6195a898ab", new Class[0], Void.TYPE);
        }
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(String extraObj) {
        this.extraObj = extraObj;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
