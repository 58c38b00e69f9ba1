/*
 * Turns a click into a call to PrinterManageFragment.onLabelPrinterClick, using the
 * PrinterListBean bound at construction and the clicked view. Each instance carries exactly one
 * bean.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

/**
 * 打印机点击回调
 */
public final class PrinterDeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;
    /**
     * Bean fixed when the listener is built. Rebinding to another list entry means creating a new
     * listener.
     */
    private final PrinterListBean listBean;

    public PrinterDeleteClickListener(PrinterManageFragment fragment, PrinterListBean bean) {
        this.fragment = fragment;
        this.listBean = bean;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "32c145bc6e38314c0fcd4b94d588feb5",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "32c145bc6e38314c0fcd4b94d588feb5", new Class[]{View.class}, void.class);
            return;
        }
        // The bound bean comes first and the view second. The view is the one Android passed to
        // onClick.
        fragment.onLabelPrinterClick(listBean, view);
    }
}
