/*
 * Handles a choice in the raw material select dialog. It maps the chosen row to an operator type
 * and opens the operator dialog for the stock item stored earlier by the item click listener.
 */
package com.ixsalia.product;

import com.ixsalia.db.entity.ProductStock;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class RawMaterialOperatorSelectListener implements SelectDialog.ChoiceListener {
    final RawMaterialListActivity activity;

    RawMaterialOperatorSelectListener(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // operator type by selected position: in, out, inventory, none
        int operatorType = new int[]{100052, 100053, 100054, 0}[position];

        activity.selectOperatorTypeDialog.show((ProductStock) activity.selectDialog.object, operatorType);

    }

    @Override
    public void onClosed(boolean isCancel) {
        DialogCallbacks.onClosed(this, isCancel);
    }
}
