/*
 * Click handler for the cancel button of the payment-retry dialog. It keeps the pay code given at
 * construction and passes it, with the dialog and button id, to the static
 * MemberPayDialogProxy.onRetryCancelClick, so no proxy instance is needed.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 重试支付弹窗的点击事件
 *
 * com.sankuai.erp.retail.business.ui.dialog
 */
public final class PayRetryCancelListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String payCode;

    public PayRetryCancelListener(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed into an Integer because PatchProxy takes its arguments as an Object
        // array, while Integer.TYPE records that the real parameter is an int.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "dec1718b5b674e724a25a3889ee59407", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "dec1718b5b674e724a25a3889ee59407", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            MemberPayDialogProxy.onRetryCancelClick(payCode, dialog, which);
        }
    }
}
