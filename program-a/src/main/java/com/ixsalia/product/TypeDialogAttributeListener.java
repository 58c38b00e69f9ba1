package com.ixsalia.product;

import android.content.Intent;

import com.ixsalia.attribute.AttributeList;

/**
 * When the type dialog of the product editor asks for the attribute list: opens it for a result
 * (request code 107), as the goods list does.
 */
class TypeDialogAttributeListener implements ProductTypeDialog.ProductTypeDismissListener {
    final NewProductEditActivity activity;

    TypeDialogAttributeListener(NewProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(activity, AttributeList.class);
        intent.putExtra("isActivityResult", true);
        activity.startActivityForResult(intent, 107);
    }
}
