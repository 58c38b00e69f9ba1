/*
 * Runs a singly linked chain of handlers over one shared ChainBean. execute calls this node's
 * handle, records the outcome in the bean, then calls execute on the node set through setNext. The
 * chain therefore runs front to back on the caller's thread, with stack depth equal to its length.
 * A node ends the chain by setting stopped or by throwing from handle.
 */
package com.sankuai.erp.retail.business.basechain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * @description 责任链节点,添加setNext方法用于控制下一个节点
 */
public abstract class ChainCommand<T extends ChainBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChainCommand<T> next;
    protected boolean stopped;

    public ChainCommand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42018d9a4464d3df0db4fa55d9ee5429", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42018d9a4464d3df0db4fa55d9ee5429", new Class[0], Void.TYPE);
        }
    }

    public void setNext(ChainCommand<T> next) {
        this.next = next;
    }

    public void execute(T bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "7cf17ab1e610b0a0296578541f5123ff", 4611686018427387904L, new Class[]{ChainBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "7cf17ab1e610b0a0296578541f5123ff", new Class[]{ChainBean.class}, Void.TYPE);
            return;
        }
        try {
            handle(bean);
            // Reached only when handle returns normally. executed mirrors enabled, so with enabled
            // false the bean reports not executed even though handle ran.
            bean.executed = bean.enabled;
        } catch (Exception e) {
            LogUtils.logError("chainCommand's error", e);
            // The exception is logged and swallowed, and returning here also skips every later
            // node.
            return;
        }
        // stopped is checked after handle, so a handle that sets it still completes and only the
        // following nodes are skipped.
        if (next == null || stopped) {
            return;
        }
        next.execute(bean);
    }

    public abstract void handle(T t);
}
