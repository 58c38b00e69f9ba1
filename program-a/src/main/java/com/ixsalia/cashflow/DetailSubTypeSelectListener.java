/*
 * Applies a subtype picked on the detail screen to the activity's selected ID and label.
 */
package com.ixsalia.cashflow;

import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class DetailSubTypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowSubTypeEntity>{
    final DetailSubTypeClickListener clickListener;

    DetailSubTypeSelectListener(DetailSubTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 selectDialog2, int position, CashFlowSubTypeEntity cashFlowSubTypeEntity) {
        // Only acts on a change: with subTypeID 5, picking 5 does nothing, while picking 7 sets
        // the ID to 7 and shows that subtype's name.
        if (clickListener.detailActivity.subTypeID != cashFlowSubTypeEntity.getID()) {
            clickListener.detailActivity.subTypeID = cashFlowSubTypeEntity.getID();
            clickListener.detailActivity.subTypeTv.setText(cashFlowSubTypeEntity.getName());
        }
    }
}
