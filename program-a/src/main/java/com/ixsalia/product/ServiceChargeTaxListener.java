/*
 * Takes the taxes chosen in the tax dialog and writes them back to ServiceChargeActivity, putting
 * the IDs into taxIDs and the names into the tax names text, then dismisses the dialog.
 */
package com.ixsalia.product;

import android.app.Dialog;

import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.inface.DialogDataCallback;

import java.util.ArrayList;

class ServiceChargeTaxListener implements DialogDataCallback<TaxEntity> {
    final ServiceChargeActivity activity;

    ServiceChargeTaxListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Dialog producttypeDialog, ArrayList<TaxEntity> taxEntities) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        // The ID list starts from taxHidesID when it is set, and getStringBuilder then adds each
        // chosen ID; the name list has no such starting value.
        if (activity.taxHidesID != null) {
            ids.append(activity.taxHidesID);
        }
        for (int i = 0; i < taxEntities.size(); i++) {
            ids = activity.getStringBuilder(ids, taxEntities.get(i).getId() + "");
            names = activity.getStringBuilder(names, taxEntities.get(i).getsName());
        }
        activity.taxIDs = ids.toString();
        // An empty choice clears the label, while taxIDs may still hold the taxHidesID value.
        if (taxEntities.size() == 0) {
            activity.content.taxNamesText.setText("");
        } else {
            activity.content.taxNamesText.setText(names.toString());
        }
        activity.taxDialog.dismiss();
    }
}
