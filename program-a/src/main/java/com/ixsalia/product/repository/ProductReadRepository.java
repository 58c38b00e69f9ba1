/*
 * Read-only product queries: barcode lookups and counts of products, types and stock.
 */
package com.ixsalia.product.repository;

public interface ProductReadRepository {
    boolean hasBarcode(String barcode);
    String getProductNameByBarcode(String barcode);
    int getProductCount();

    int getTypeCount();

    int getStockCount();
}
