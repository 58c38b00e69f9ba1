/*
 * Read repository that forwards each query unchanged to a ProductRepositoryImpl. The
 * implementation is built from the stored Activity on first use and then reused for every later
 * call, so constructing this class does no storage work.
 */
package com.ixsalia.product.repository.contract;

import android.app.Activity;

import com.ixsalia.product.editor.ProductRepositoryImpl;
import com.ixsalia.product.repository.ProductReadRepository;

public class LocalProductReadRepository implements ProductReadRepository {
    private ProductReadRepository dataSource;
    private Activity mContext;

    public LocalProductReadRepository(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean hasBarcode(String barcode) {
        return getDataSource().hasBarcode(barcode);
    }

    @Override
    public String getProductNameByBarcode(String barcode) {
        return getDataSource().getProductNameByBarcode(barcode);
    }

    @Override
    public int getProductCount() {
        return getDataSource().getProductCount();
    }

    /**
     * Creates the ProductRepositoryImpl lazily on first call and returns the same instance
     * afterwards; this is not synchronized, so it is meant for one thread.
     */
    public ProductReadRepository getDataSource() {
        if (dataSource == null) {
            dataSource = new ProductRepositoryImpl(mContext);
        }
        return dataSource;
    }

    @Override
    public int getTypeCount() {
        return getDataSource().getTypeCount();
    }

    @Override
    public int getStockCount() {
        return getDataSource().getStockCount();
    }
}
