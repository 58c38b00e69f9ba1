/*
 * Ties one drop-down row to the adapter's selection logic. The holder and text are fixed when the
 * listener is made, and only the clicked view changes from click to click. When PatchProxy reports
 * a patch, the patch takes the click instead.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one row's holder and text and reports them, with the clicked view, to the adapter's
 * selectItem.
 */
public final class WaimaiDropDownItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the adapter, not a listener, despite the field's name; its selectItem receives each
     * click.
     */
    private final WaimaiDropDownListView.DropDownAdapter listener;
    private final String text;
    private final WaimaiDropDownListView.ViewHolder item;

    public WaimaiDropDownItemClickListener(WaimaiDropDownListView.DropDownAdapter listener, WaimaiDropDownListView.ViewHolder item, String text) {
        this.listener = listener;
        this.item = item;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "07e0b47c26bb530a33a8aedfc1126d74", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "07e0b47c26bb530a33a8aedfc1126d74", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passes holder, text, then view, in selectItem's parameter order, so the adapter gets
            // the row's stored data along with the view that was actually clicked.
            this.listener.selectItem(this.item, this.text, view);
        }
    }
}
