/*
 * Applies a type picked on the detail screen. A change of type also reloads that type's subtypes
 * and resets the subtype selection to match.
 */
package com.ixsalia.cashflow;

import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class DetailTypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowTypeEntity> {
    final DetailTypeClickListener clickListener;

    DetailTypeSelectListener(DetailTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 selectDialog2, int position, CashFlowTypeEntity cashFlowTypeEntity) {
        // Reselecting the current type does nothing, so the existing subtype choice is kept.
        if (clickListener.detailActivity.typeID != cashFlowTypeEntity.getID()) {
            clickListener.detailActivity.typeID = cashFlowTypeEntity.getID();
            clickListener.detailActivity.typeTv.setText(cashFlowTypeEntity.getName());
            // The new type's ID is passed as its decimal string.
            clickListener.detailActivity.subTypeList = clickListener.detailActivity.getSubTypeList("" + clickListener.detailActivity.typeID);
            // Example: switching to a type whose first subtype has ID 10 sets subTypeID to 10 and
            // shows its name. A type with no subtypes resets the ID to 0 and clears the label, so
            // no subtype from the old type stays selected.
            if (clickListener.detailActivity.subTypeList.size() > 0) {
                clickListener.detailActivity.subTypeID = clickListener.detailActivity.subTypeList.get(0).getID();
                clickListener.detailActivity.subTypeTv.setText(clickListener.detailActivity.subTypeList.get(0).getName());
            } else {
                clickListener.detailActivity.subTypeID = 0;
                clickListener.detailActivity.subTypeTv.setText("");
            }
        }
    }
}
