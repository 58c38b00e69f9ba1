/*
 * Keeps ProductSaveHandler's local-only behaviour: every override passes its arguments straight to
 * the superclass, so products are written to the local database with no server call.
 */
package com.ixsalia.product.editor;

import android.app.Activity;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.product.callback.ProductOperationCallback;

public class DefaultProductHandler extends ProductSaveHandler {
    public DefaultProductHandler(Activity activity, ProductOperationCallback productSaveUnit) {
        super(activity, productSaveUnit);
    }

    @Override
    public void addProductChecked(boolean directExit, ProductDialogEntity productDialogEntity) {
        super.addProductChecked(directExit, productDialogEntity);
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void updateField(String name, String argValue) {
        super.updateField(name, argValue);
    }

    @Override
    public void addProduct(ProductDialogEntity productDialogEntity) {
        super.addProduct(productDialogEntity);
    }
}
