/*
 * Takes the product types picked in a selection dialog and stores their IDs on the rule dialog as
 * one comma-joined string. It also updates the rule dialog's category label and closes its product
 * type dialog.
 */
package com.ixsalia.product;

import android.app.Dialog;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.inface.DialogDataCallback;

import java.util.ArrayList;

class TaxProductSelectListener implements DialogDataCallback<ProductTypeEntity> {
    final AttributeRuleDialog ruleDialog;

    TaxProductSelectListener(AttributeRuleDialog ruleDialog) {
        this.ruleDialog = ruleDialog;
    }

    @Override
    public void onResult(Dialog dialog, ArrayList<ProductTypeEntity> obj) {
        StringBuilder IDs = new StringBuilder();
        StringBuilder namaes = new StringBuilder();

        // IDs and names are joined in the same order with no trailing comma. Picking types with
        // IDs 4 and 7 gives "4,7".
        for (int i = 0; i < obj.size(); i++) {
            if (i != 0) {
                IDs.append(",");
            }
            IDs.append(obj.get(i).ID);
            if (i != 0) {
                namaes.append(",");
            }
            namaes.append(obj.get(i).name);
        }
        ruleDialog.typeIds = IDs.toString();
        // Picking nothing or every type shows the "all" label. Any other count shows the joined
        // names.
        if (obj.size() == ruleDialog.productTypes.size() || obj.size() == 0) {
            ruleDialog.classifyText.setText(R.string.pos_product_tax_all);
        } else {
            ruleDialog.classifyText.setText(namaes.toString());
        }
        // Closes the rule dialog's own productTypeDialog field, not the dialog passed to this
        // callback.
        ruleDialog.productTypeDialog.dismiss();
    }
}
