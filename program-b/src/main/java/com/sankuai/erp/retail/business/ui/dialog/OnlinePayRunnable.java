/*
 * Packages an OnlinePaySdkParam and a PayTypeViewModel into a Runnable. Whoever later runs it
 * causes OrderPayDialogManager.onCancelResult to be called with both values.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

/**
 * 描述: 执行时处理撤单结果
 */
public final class OnlinePayRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;
    private final OnlinePaySdkParam payParam;
    private final PayTypeViewModel item;

    public OnlinePayRunnable(final OrderPayDialogManager presenter, final OnlinePaySdkParam payParam, final PayTypeViewModel item) {
        this.presenter = presenter;
        this.payParam = payParam;
        this.item = item;
    }
    
    @Override
    public void run() {
        // A PatchProxy redirect replaces the whole run body. Otherwise the two values captured at
        // construction go to onCancelResult in the order payParam, then item.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "382f4c7eb0cff8a4cbb541bef0353017",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "382f4c7eb0cff8a4cbb541bef0353017", new Class[0], void.class);
            return;
        }
        presenter.onCancelResult(payParam, item);
    }
}
