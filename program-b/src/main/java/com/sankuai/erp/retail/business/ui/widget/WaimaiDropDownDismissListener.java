/*
 * Popup dismiss listener that calls resetArrow on the WaimaiDropDownListView it holds each time
 * the popup window is dismissed. When PatchProxy reports a patch, the patch runs instead.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WaimaiDropDownDismissListener implements PopupWindow.OnDismissListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction, so every dismissal resets this same view's arrow.
     */
    private final WaimaiDropDownListView dropDownListView;

    public WaimaiDropDownDismissListener(WaimaiDropDownListView dropDownListView) {
        this.dropDownListView = dropDownListView;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51549a1e033cc02bac166633203c4129", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51549a1e033cc02bac166633203c4129", new Class[0], Void.TYPE);
        } else {
            this.dropDownListView.resetArrow();
        }
    }
}
