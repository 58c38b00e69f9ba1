/*
 * Write side of product storage: adding products, checked or not, updating single fields and
 * reloading data.
 */
package com.ixsalia.product.repository;

import com.ixsalia.db.entity.ProductDialogEntity;

public interface ProductWriteRepository {
    void addProductChecked(boolean deleteWaiting, ProductDialogEntity dialogEntity);

    void reload();

    void updateField(String key, String value);

    void addProduct(ProductDialogEntity dialogEntity);
}
