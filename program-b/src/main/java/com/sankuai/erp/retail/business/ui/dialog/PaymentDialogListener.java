/*
 * Close listener that CheckoutPaymentHelper attaches to each keyboard dialog; on close it calls
 * the helper's cancelCallback, which reaches onCancel only if confirm has not already cleared the
 * callback.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentDialogListener implements NumberKeyboardDialog.CloseListener {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The helper that created this listener in its own constructor.
     */
    private final CheckoutPaymentHelper checkoutHelper;

    public PaymentDialogListener(CheckoutPaymentHelper checkoutPaymentHelper) {
        this.checkoutHelper = checkoutPaymentHelper;
    }

    @Override
    public void onClose() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3d1d6f2745b0c0c33cbf3c752bbab75e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3d1d6f2745b0c0c33cbf3c752bbab75e", new Class[0], Void.TYPE);
        }
        else {
            this.checkoutHelper.cancelCallback();
        }
    }
}
