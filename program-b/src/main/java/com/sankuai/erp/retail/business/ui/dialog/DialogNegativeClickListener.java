/*
 * Routes a dialog click to OrderPayDialogManager.onRetryClicked together with the PayTypeViewModel
 * fixed at construction. The class keeps no state of its own beyond these two final references.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 描述: dialog按钮的点击事件, 重试
 */
public final class DialogNegativeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;
    private final PayTypeViewModel item;

    public DialogNegativeClickListener(final OrderPayDialogManager presenter, final PayTypeViewModel item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A redirect handler gets the same dialog and boxed which value as the normal path, and
        // the early return means onRetryClicked is then not called.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "0fbd2d03e2fa4bdd6dee1dd76035d875", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "0fbd2d03e2fa4bdd6dee1dd76035d875", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        presenter.onRetryClicked(item, dialog, which);
    }
}
