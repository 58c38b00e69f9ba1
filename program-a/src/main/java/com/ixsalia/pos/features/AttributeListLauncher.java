/*
 * When a product type edit dialog is dismissed, opens the attribute list screen for a result. It
 * starts it from the picture management activity with request code 107 and the isActivityResult
 * extra set to true.
 */
package com.ixsalia.pos.features;

import android.content.Intent;

import com.ixsalia.attribute.AttributeList;
import com.ixsalia.product.ProductTypeEditDialog;

class AttributeListLauncher implements ProductTypeEditDialog.DismissCallback {
    final ProductPictureManagementActivity pictureActivity;

    AttributeListLauncher(ProductPictureManagementActivity activity) {
        pictureActivity = activity;
    }

    @Override
    public void onDismissed() {
        Intent intent = new Intent(pictureActivity.getActivity(), AttributeList.class);
        intent.putExtra("isActivityResult", true);
        pictureActivity.getActivity().startActivityForResult(intent, 107);
    }
}
