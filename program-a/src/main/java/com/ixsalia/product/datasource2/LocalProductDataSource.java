/*
 * Reads and updates stock warnings in the local database. Each method opens a fresh
 * ProductStockModel on the stored context, makes one call, closes the model and returns that
 * call's result, so no model stays open between calls.
 */
package com.ixsalia.product.datasource2;

import android.content.Context;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.models.ProductStockModel;

import java.util.List;

public class LocalProductDataSource implements StockWarningDataSource {

    public Context mContext;

    public LocalProductDataSource(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean hasProducts() {
        ProductStockModel productStockModel = new ProductStockModel(mContext);
        // The result is whatever resetStockWarnings returns, not a count or list check.
        boolean listHas = productStockModel.resetStockWarnings();
        productStockModel.close();
        return listHas;
    }

    @Override
    public List<ProductEntity> getProductPage(int page) {
        ProductStockModel productStockModel = new ProductStockModel(mContext);
        // The page size is fixed at 50, the same limit the network source sends.
        List<ProductEntity> productList = productStockModel.listWarningProducts(50, page);
        productStockModel.close();
        return productList;
    }

    @Override
    public boolean isBarcodeExist(String barcode) {
        ProductStockModel productStockModel = new ProductStockModel(mContext);
        boolean cleared = productStockModel.clearWarning(barcode);
        productStockModel.close();
        return cleared;
    }
}
