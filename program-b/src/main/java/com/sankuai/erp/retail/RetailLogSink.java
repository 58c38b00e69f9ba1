/*
 * Routes printer-library log output to the application log. The shared instance built at class
 * load passes each priority, tag, message and throwable straight to RetailApplication.logMessage,
 * unless a patch takes the call.
 */
package com.sankuai.erp.retail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.printer.utils.Logger;

public final class RetailLogSink implements Logger.LogPrinter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed as the Logger.LogPrinter interface; it is assigned in the static initializer unless a
     * patch runs there instead.
     */
    public static Logger.LogPrinter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2985ccc4181d1f81a43474aa8847cb57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2985ccc4181d1f81a43474aa8847cb57", new Class[0], Void.TYPE);
        } else {
            instance = new RetailLogSink();
        }
    }

    @Override // com.sankuai.erp.printer.utils.Logger.LogPrinter
    public void print(int priority, String tag, String msg, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(priority), tag, msg, throwable}, this, changeQuickRedirect, false, "c76488e8d4e65627aeda7ea2b307e696", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(priority), tag, msg, throwable}, this, changeQuickRedirect, false, "c76488e8d4e65627aeda7ea2b307e696", new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE);
        } else {
            // Arguments are passed on as received, nulls included, and no priority filtering
            // happens at this level.
            RetailApplication.logMessage(priority, tag, msg, throwable);
        }
    }
}
