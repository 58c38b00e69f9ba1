/*
 * Receives the picker's choice and writes the chosen type's id and name into the create dialog,
 * reached through the opening listener, so the next save uses that type.
 */
package com.ixsalia.cashflow.type;

import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class TypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowTypeEntity> {
    final OpenTypeDialogListener listener;

    TypeSelectListener(OpenTypeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, CashFlowTypeEntity item) {
        listener.dialog.typeID = item.getID();
        this.listener.dialog.typeTv.setText(item.getName());
    }
}
