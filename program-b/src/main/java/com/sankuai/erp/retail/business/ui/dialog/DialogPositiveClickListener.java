/*
 * Connects a dialog click to OrderPayDialogManager.onCancelPayConfirmed. It supplies the
 * PayTypeViewModel captured at construction along with the dialog and the button index that the
 * framework reports.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 描述: dialog按钮的点击事件, 确认取消支付
 */
public final class DialogPositiveClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;
    private final PayTypeViewModel item;

    public DialogPositiveClickListener(final OrderPayDialogManager presenter, final PayTypeViewModel item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The argument and type arrays here must match those in the dispatch call below, so that a
        // redirect sees the real parameters and signature.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "a73ba3889b21407bf6f77db682f04d56", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "a73ba3889b21407bf6f77db682f04d56", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // Nothing runs after this call, so any further handling of the dialog is left to the
        // manager.
        presenter.onCancelPayConfirmed(item, dialog, which);
    }
}
