/*
 * Handles picks in the attribute type select dialog, where index 0 is a leading entry and later
 * indexes map onto allAttributeList.
 */
package com.ixsalia.product;

import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.ui.dialog.SelectDialog;

class AttributeTypeChoiceListener implements SelectDialog.ChoiceListener {
    final ProductTypeEditDialog dialog;

    AttributeTypeChoiceListener(ProductTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index) {
        // Index 0 dismisses the dialog and fires the callback only when a dismiss callback is set;
        // with no callback it does nothing.
        if (index==0) {
            if(dialog.dismissCallback!=null){
                if(dialog.dialog!=null){
                    dialog.dialog.dismiss();
                }
                dialog.dismissCallback.onDismissed();
            }
        }else {
            // Offset by one, e.g. index 3 toggles the selection of allAttributeList.get(2).
            SpecificationAttributesEntity pro = dialog.allAttributeList.get(index - 1);
            pro.setSelect(!pro.isSelect());
        }
    }
}
