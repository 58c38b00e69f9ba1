/*
 * Routes any click to GetCartDialog.onButtonClick with the clicked view, so the dialog decides
 * what to do by that view.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class GetCartDialogClickListener implements View.OnClickListener {

    private final GetCartDialog dialog;


    public GetCartDialogClickListener(GetCartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onButtonClick(v);
    }
}
