/*
 * Turns a PrinterDialog into an RxJava Action1<Long>, forwarding each emitted id to the dialog's
 * onRefreshTick unless a patch takes the call.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemIdConsumer implements rx.functions.Action1<Long> {
    public static ChangeQuickRedirect quickRedirect;
    private final PrinterDialog dialog;

    /**
     * The constructor has no patch check, so the dialog is stored on every path.
     */
    public ItemIdConsumer(final PrinterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(final Long itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, quickRedirect, false, "fe711bdbc7a21e7bb06c4d98dcec0f4e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemId}, this, quickRedirect, false, "fe711bdbc7a21e7bb06c4d98dcec0f4e", new Class[]{Object.class}, Void.TYPE);
        } else {
            dialog.onRefreshTick(itemId);
        }
    }
}
