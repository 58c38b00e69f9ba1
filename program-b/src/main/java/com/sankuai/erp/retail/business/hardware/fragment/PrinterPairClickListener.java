/*
 * Binds two Printer entities to a click, and forwards them together with the clicked view to
 * PrinterManageFragment.onUpdatePrinter.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.printer.db.entity.Printer;

/**
 * 打印机点击回调
 */
public final class PrinterPairClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    private final Printer secondPrinter;
    private final Printer firstPrinter;

    /**
     * Takes first and then second, while the fields are declared in the opposite order. What
     * reaches the fragment is still first, second, view.
     */
    public PrinterPairClickListener(PrinterManageFragment fragment, Printer first, Printer second) {
        this.fragment = fragment;
        this.firstPrinter = first;
        this.secondPrinter = second;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1cf76eb4c40fc9addfb74656f723a2ce",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "1cf76eb4c40fc9addfb74656f723a2ce", new Class[]{View.class}, void.class);
            return;
        }
        // The order firstPrinter, secondPrinter, view must match the constructor's first and
        // second arguments. Swapping the fields here would swap the printers the fragment sees.
        fragment.onUpdatePrinter(firstPrinter, secondPrinter, view);
    }
}
