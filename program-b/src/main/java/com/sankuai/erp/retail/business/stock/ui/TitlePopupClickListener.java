/*
 * Forwards clicks on a view to the popup window's add-supplier handler, which it holds from
 * construction.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitlePopupClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final StockTitlePopupWindow popupWindow;

    public TitlePopupClickListener(StockTitlePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // PatchProxy.isSupport is true only when a patch held in patchRedirect replaces this
        // method; then accessDispatch runs the patch and the popup call below is skipped.
        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2f7f752984ea9cf78b77c34a9fb51deb", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            popupWindow.onAddSupplierClick(v);
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2f7f752984ea9cf78b77c34a9fb51deb", new Class[]{View.class}, Void.TYPE);
        }
    }
}
