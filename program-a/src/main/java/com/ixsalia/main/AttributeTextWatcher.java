package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * The chosen attributes' text changed in the line edit dialog: the chosen attributes go onto the
 * edited copy of the line and its total is shown again (attributes may add to the price).
 */
class AttributeTextWatcher implements TextWatcher {
    final SelectedEditProductDialog dialog;

    AttributeTextWatcher(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dialog.clonedProduct == null) {
            return;
        }
        dialog.clonedProduct.setProductAttributeRuleEntities(new ArrayList<>(dialog.attributeList));
        dialog.clonedProduct.calculationValueAmount();
        dialog.product_total.setText(dialog.clonedProduct.getAmountString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
