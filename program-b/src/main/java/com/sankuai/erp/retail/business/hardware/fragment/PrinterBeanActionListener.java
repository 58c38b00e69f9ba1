/*
 * Pairs a PrinterListBean fixed at construction with the bean chosen later through
 * onPrinterSelected, and hands both to PrinterManageFragment.onLabelPrinterUpdate. Each instance
 * serves the one bean it was built with.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

/**
 * 打印机选择回调
 */
public final class PrinterBeanActionListener implements PrinterManageFragment.OnPrinterSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Bean bound when the listener was created. It is always passed first, ahead of the selected
     * bean.
     */
    private final PrinterListBean listBean;

    public PrinterBeanActionListener(PrinterManageFragment fragment, PrinterListBean bean) {
        this.fragment = fragment;
        this.listBean = bean;
    }

    @Override
    public void onPrinterSelected(PrinterListBean printerBean) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{printerBean}, this, changeQuickRedirect, false,
                "26473f8b60fb66f187a5a621e8ea2231", 4611686018427387904L, new Class[]{PrinterListBean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{printerBean}, this, changeQuickRedirect, false,
                    "26473f8b60fb66f187a5a621e8ea2231", new Class[]{PrinterListBean.class}, void.class);
            return;
        }
        // Argument order matters: first listBean, the captured entry, then printerBean, the one
        // just selected.
        fragment.onLabelPrinterUpdate(listBean, printerBean);
    }
}
