/*
 * Forwards a click to ComboPayFragment.onCloseClick along with the clicked view, unless a hot
 * patch handles the click instead.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayClickListener implements View.OnClickListener {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that gets every click. It is bound at construction and never changed.
     */
    private final ComboPayFragment comboPayFragment;

    public ComboPayClickListener(ComboPayFragment comboPayFragment) {
        this.comboPayFragment = comboPayFragment;
    }

    @Override
    public void onClick(View view) {
        // A supported patch takes the view and returns early, so onCloseClick does not run for
        // that click.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4a3738bf51a431fc9a81133172719844",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4a3738bf51a431fc9a81133172719844",
                    new Class[]{View.class}, void.class);
            return;
        }
        comboPayFragment.onCloseClick(view);
    }
}
