/*
 * Handles choices in the specification-attribute select dialog for a ProductTypeDialog: row 0
 * closes the dialog and notifies its dismiss listener, other rows toggle an attribute's selection,
 * and select-all changes go to DialogCallbacks.
 */
package com.ixsalia.product;

import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class SpecAttributeDialogListener implements SelectDialog.ChoiceListener {
    final ProductTypeDialog owner;

    SpecAttributeDialogListener(ProductTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAttributeClicked(int pos) {
        if(pos==0){
            // With no dismiss listener set, row 0 does nothing at all.
            if(owner.dismissListener!=null){
                if(owner.dialog!=null){
                    owner.dialog.dismiss();
                }
                owner.dismissListener.onDismiss();
            }
        }else{
            // Row 0 is not an attribute, so pos 3 maps to allAttributeList index 2.
            SpecificationAttributesEntity specificationAttributesEntity = owner.allAttributeList.get(pos-1);
            specificationAttributesEntity.setSelect(!specificationAttributesEntity.isSelect());
        }
    }

    @Override
    public void onSelectAllChanged(boolean isChecked) {
        DialogCallbacks.notifySelectAll(this, isChecked);
    }
}
