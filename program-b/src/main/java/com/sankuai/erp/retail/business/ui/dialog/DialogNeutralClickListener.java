/*
 * Forwards a dialog click to OrderPayDialogManager.onDelayCancelClicked with the PayTypeViewModel
 * bound at construction, so the manager knows which payment item the dialog was shown for.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 描述: dialog按钮的点击事件, 延迟撤单
 */
public final class DialogNeutralClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;
    private final PayTypeViewModel item;

    public DialogNeutralClickListener(final OrderPayDialogManager presenter, final PayTypeViewModel item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On a PatchProxy redirect, the call goes to accessDispatch with the dialog and the boxed
        // button index, and onDelayCancelClicked is skipped.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "fdebbce68e7e98592a78545bf5f16c22", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "fdebbce68e7e98592a78545bf5f16c22", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // The item passed here is the same instance that was given to the constructor; this class
        // does not copy it.
        presenter.onDelayCancelClicked(item, dialog, which);
    }
}
