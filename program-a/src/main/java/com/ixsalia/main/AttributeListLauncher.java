/*
 * Opens the attribute list screen for a result whenever the product type dialog is dismissed, so
 * the hosting activity receives the outcome under request code 107.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.attribute.AttributeList;
import com.ixsalia.product.ProductTypeDialog;

class AttributeListLauncher implements ProductTypeDialog.ProductTypeDismissListener {
    final PosActivity posActivity;

    AttributeListLauncher(PosActivity activity) {
        this.posActivity = activity;
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(posActivity.getActivity(), AttributeList.class);
        intent.putExtra("isActivityResult", true);
        posActivity.startActivityForResult(intent, 107);
    }
}
