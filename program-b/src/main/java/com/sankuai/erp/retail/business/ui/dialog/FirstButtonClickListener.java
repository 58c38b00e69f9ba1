/*
 * Click listener for the left button of a two-button WaimaiDialogBuilder dialog; it forwards the
 * click and its dialog to the builder's onFirstButtonClick, which calls the first listener or,
 * without one, dismisses.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstButtonClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final WaimaiDialogBuilder builder;
    private final Dialog dialog;

    public FirstButtonClickListener(WaimaiDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "41621f77a1f185ac0dff77f36b03426f", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "41621f77a1f185ac0dff77f36b03426f", new Class[]{View.class}, void.class);
            return;
        }

        // The builder holds the first-button listener, so its field is read at click time rather
        // than when this listener was made.
        builder.onFirstButtonClick(dialog, view);
    }
}
