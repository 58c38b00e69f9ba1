/*
 * Pairs a PrinterListBean fixed at construction with the bean later reported to onPrinterSelected,
 * and hands both to onCashierPrinterUpdate on the PrinterManageFragment.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

public final class PrinterSelectionListener implements PrinterManageFragment.OnPrinterSelectedListener {
    public static ChangeQuickRedirect patchRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Captured when the listener is built and passed first to onCashierPrinterUpdate, ahead of the
     * bean the callback receives.
     */
    private final PrinterListBean printerBean;

    public PrinterSelectionListener(PrinterManageFragment printerManageFragment, PrinterListBean printerListBean) {
        this.fragment = printerManageFragment;
        this.printerBean = printerListBean;
    }

    @Override // com.sankuai.erp.retail.business.hardware.fragment.PrinterManageFragment.OnPrinterSelectedListener
    public void onPrinterSelected(PrinterListBean printerListBean) {
        // When a patch is installed, the callback's bean goes to accessDispatch and the fragment
        // update is skipped.
        if (PatchProxy.isSupport(new Object[]{printerListBean}, this, patchRedirect, false, "efa34cd185febade040d8a181fabf269", 4611686018427387904L, new Class[]{PrinterListBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerListBean}, this, patchRedirect, false, "efa34cd185febade040d8a181fabf269", new Class[]{PrinterListBean.class}, Void.TYPE);
            return;
        }
        this.fragment.onCashierPrinterUpdate(this.printerBean, printerListBean);
    }
}
