/*
 * Lists the three stock warning operations that the local source, the network source and the
 * repository all implement.
 */
package com.ixsalia.product.datasource2;

import com.ixsalia.db.entity.ProductEntity;

import java.util.List;

public interface StockWarningDataSource {

    boolean hasProducts();

    List<ProductEntity> getProductPage(int page);

    boolean isBarcodeExist(String barcode);
}
