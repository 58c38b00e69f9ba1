/*
 * Click listener that passes the clicked view to togglePopup of the WaimaiDropDownListView it was
 * built with. When PatchProxy reports a patch, the patch takes the click instead.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WaimaiDropDownClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction; the same list view handles every click this listener sees.
     */
    private final WaimaiDropDownListView dropDownListView;

    public WaimaiDropDownClickListener(WaimaiDropDownListView dropDownListView) {
        this.dropDownListView = dropDownListView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "50627c0bdb61daccfd44e16ce2030dd6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "50627c0bdb61daccfd44e16ce2030dd6", new Class[]{View.class}, Void.TYPE);
        } else {
            dropDownListView.togglePopup(view);
        }
    }
}
