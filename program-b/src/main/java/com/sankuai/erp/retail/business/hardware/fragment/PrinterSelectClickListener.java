/*
 * Calls PrinterManageFragment.onRibbonPrinterClick with the PrinterListBean captured at
 * construction and the view that was clicked.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

/**
 * 打印机点击回调
 */
public final class PrinterSelectClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Captured list entry. It is the only per-instance state besides the fragment.
     */
    private final PrinterListBean listBean;

    public PrinterSelectClickListener(PrinterManageFragment fragment, PrinterListBean bean) {
        this.fragment = fragment;
        this.listBean = bean;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ce5f8d5167fe3381e03e9bdd423da9c2",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "ce5f8d5167fe3381e03e9bdd423da9c2", new Class[]{View.class}, void.class);
            return;
        }
        // Bean first, view second. The fragment gets the same bean on every click of this
        // listener.
        fragment.onRibbonPrinterClick(listBean, view);
    }
}
