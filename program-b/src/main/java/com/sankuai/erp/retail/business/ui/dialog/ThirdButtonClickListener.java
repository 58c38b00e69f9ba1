/*
 * Click listener for the single confirm button of a type 2 WaimaiDialogBuilder dialog; it forwards
 * the click and its dialog to onThirdButtonClick, which calls the builder's third listener with
 * which set to 3.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThirdButtonClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final WaimaiDialogBuilder builder;
    private final Dialog dialog;

    public ThirdButtonClickListener(WaimaiDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "17bbc8ef111da9b578989ecb25d44596", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "17bbc8ef111da9b578989ecb25d44596", new Class[]{View.class}, void.class);
            return;
        }

        // Without a third listener on the builder nothing happens and the dialog remains showing.
        builder.onThirdButtonClick(dialog, view);
    }
}
