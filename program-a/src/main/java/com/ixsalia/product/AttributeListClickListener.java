/*
 * When the product type edit dialog is dismissed, this opens the attribute list screen from the
 * product list's activity and waits for its result.
 */
package com.ixsalia.product;

import android.content.Intent;

import com.ixsalia.attribute.AttributeList;

class AttributeListClickListener implements ProductTypeEditDialog.DismissCallback {
    final ProductList productList;

    AttributeListClickListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onDismissed() {
        Intent intent = new Intent(productList.getActivity(), AttributeList.class);
        intent.putExtra("isActivityResult", true);
        // Android returns the result to this activity's onActivityResult with request code 107, so
        // the handler there must check for the same code.
        productList.getActivity().startActivityForResult(intent, 107);
    }
}
