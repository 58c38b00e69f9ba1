/*
 * A dialog click listener that sends each click to the fragment's onPrinterWarningCancel handler.
 * It passes the dialog and the button identifier through unchanged, unless a Robust patch handles
 * the call.
 */
package com.sankuai.erp.retail.business.pay;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BasePayAndRefundFragment fragment;

    public PayDialogClickListener(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "6c1db5dd4316e632b1c52947716285ab", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            // The int is boxed into an Integer because the dispatcher takes its arguments as an
            // Object array. That array is matched against int.class in the signature array.
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "6c1db5dd4316e632b1c52947716285ab", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        fragment.onPrinterWarningCancel(dialog, which);
    }
}
