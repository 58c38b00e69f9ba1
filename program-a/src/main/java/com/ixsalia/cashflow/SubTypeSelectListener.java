/*
 * Writes the picked subtype's id and name back into the create dialog, reached through the click
 * listener, so the next save uses that subtype; nothing else is changed.
 */
package com.ixsalia.cashflow;

import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class SubTypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowSubTypeEntity> {
    final SubTypeClickListener subTypeClickListener;

    SubTypeSelectListener(SubTypeClickListener subTypeClickListener) {
        this.subTypeClickListener = subTypeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, CashFlowSubTypeEntity t) {
        subTypeClickListener.dialog.subTypeID = t.getID();
        subTypeClickListener.dialog.subTypeTv.setText(t.getName());
    }
}
