/*
 * Dialog button handler that passes the clicked dialog and the pressed button or item index
 * straight to OriginalRefundPayFragment.onPrinterWarningClick, so the fragment decides what each
 * button does. It stores only the fragment, and when PatchProxy finds a registered patch the click
 * is dispatched there instead.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框点击事件代理
 */
public final class OriginalRefundDialogClickListener implements
        DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OriginalRefundPayFragment fragment;

    public OriginalRefundDialogClickListener(final OriginalRefundPayFragment
                                              fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        if (PatchProxy.isSupport(new Object[]{arg0, Integer.valueOf(arg1)}, this, changeQuickRedirect, false, "249e0cfe7207a78a357ea8d13f2a01b0", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0, Integer.valueOf(arg1)}, this, changeQuickRedirect, false, "249e0cfe7207a78a357ea8d13f2a01b0", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // arg1 is the DialogInterface "which" value, such as BUTTON_POSITIVE or
            // BUTTON_NEGATIVE, forwarded unchanged.
            fragment.onPrinterWarningClick(arg0, arg1);
        }
    }
}
