package com.ixsalia.product;

import android.os.AsyncTask;

import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;

import java.util.ArrayList;

/**
 * Reloads the attribute groups off the main thread after the product types changed, and hands
 * them to the type dialog.
 */
class ProductTypeReloadTask extends AsyncTask<Void, Void, ArrayList<SpecificationAttributesEntity>> {
    final ProductTypeEditDialog dialog;

    ProductTypeReloadTask(ProductTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected ArrayList<SpecificationAttributesEntity> doInBackground(Void... voids) {
        AttributeModel attributeModel = new AttributeModel(dialog.getContext());
        try {
            return attributeModel.getAllAttributeList();
        } finally {
            attributeModel.close();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<SpecificationAttributesEntity> result) {
        dialog.allAttributeList = result;
    }
}
