/*
 * Routes a click to PrinterManageFragment.onCashierPrinterClick, adding the PrinterListBean
 * captured when this listener was built.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

/**
 * 打印机点击回调
 */
public final class PrinterEditClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Bean tied to this listener for its whole life. It is never reassigned.
     */
    private final PrinterListBean listBean;

    public PrinterEditClickListener(PrinterManageFragment fragment, PrinterListBean bean) {
        this.fragment = fragment;
        this.listBean = bean;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1db614a4f276f924843acc7f755d76b3",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "1db614a4f276f924843acc7f755d76b3", new Class[]{View.class}, void.class);
            return;
        }
        // The bound bean is passed first, then the clicked view. The fragment method receives both
        // on every unpatched click.
        fragment.onCashierPrinterClick(listBean, view);
    }
}
