/*
 * Routes a click on the delete view to the edit dialog, which runs the confirm callback and then
 * dismisses.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    private final PrinterEditDialog dialog;

    public DeleteClickListener(PrinterEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onDeleteClick(view);
    }
}
