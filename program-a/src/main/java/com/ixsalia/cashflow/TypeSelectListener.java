/*
 * Applies a picked type to the create dialog and reloads its subtypes for that type, so the
 * subtype choices match the type just picked.
 */
package com.ixsalia.cashflow;

import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class TypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowTypeEntity> {
    final TypeClickListener typeClickListener;

    TypeSelectListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, CashFlowTypeEntity t) {
        typeClickListener.dialog.typeID = t.getID();
        typeClickListener.dialog.typeTv.setText(t.getName());
        typeClickListener.dialog.subTypeList = typeClickListener.dialog.getSubTypeList(typeClickListener.dialog.typeID + "");
        // The new type's first subtype becomes the default. A type with no subtypes resets
        // subTypeID to 0 and clears the label, so a save then stops at the subtype check.
        if (typeClickListener.dialog.subTypeList.size() > 0) {
            typeClickListener.dialog.subTypeID = typeClickListener.dialog.subTypeList.get(0).getID();
            typeClickListener.dialog.subTypeTv.setText(typeClickListener.dialog.subTypeList.get(0).getName());
        } else {
            typeClickListener.dialog.subTypeID = 0;
            typeClickListener.dialog.subTypeTv.setText("");
        }
    }
}
