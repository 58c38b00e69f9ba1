/*
 * Forwards a click, together with the Printer bound at construction, to
 * PrinterManageFragment.onDeletePrinter. Each instance stands for exactly one printer.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.printer.db.entity.Printer;

/**
 * 打印机解绑点击回调
 */
public final class PrinterRemoveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Printer chosen when the listener is built. It is final, so the listener cannot be pointed at
     * another printer.
     */
    private final Printer printer;

    public PrinterRemoveClickListener(PrinterManageFragment fragment, Printer printer) {
        this.fragment = fragment;
        this.printer = printer;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "46784b053d4905525e61accf2a86b2f5",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "46784b053d4905525e61accf2a86b2f5", new Class[]{View.class}, void.class);
            return;
        }
        // Passes the bound printer first and the clicked view second.
        fragment.onDeletePrinter(printer, view);
    }
}
