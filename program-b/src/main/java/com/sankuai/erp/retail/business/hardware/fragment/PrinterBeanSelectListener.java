/*
 * Pairs a PrinterListBean captured at construction with the bean later passed to
 * onPrinterSelected, and hands both to PrinterManageFragment.onRibbonPrinterUpdate. One instance
 * is built per captured bean.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

/**
 * 打印机选择回调
 */
public final class PrinterBeanSelectListener implements PrinterManageFragment.OnPrinterSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Entry this listener was created for. It is passed as the first argument on every selection.
     */
    private final PrinterListBean listBean;

    public PrinterBeanSelectListener(PrinterManageFragment fragment, PrinterListBean bean) {
        this.fragment = fragment;
        this.listBean = bean;
    }

    @Override
    public void onPrinterSelected(PrinterListBean printerBean) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{printerBean}, this, changeQuickRedirect, false,
                "befc34d3fc27c517a138aa5574da0a28", 4611686018427387904L, new Class[]{PrinterListBean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{printerBean}, this, changeQuickRedirect, false,
                    "befc34d3fc27c517a138aa5574da0a28", new Class[]{PrinterListBean.class}, void.class);
            return;
        }
        // The captured bean goes first and the newly selected bean second. Swapping them would
        // hand the fragment the wrong pairing.
        fragment.onRibbonPrinterUpdate(listBean, printerBean);
    }
}
