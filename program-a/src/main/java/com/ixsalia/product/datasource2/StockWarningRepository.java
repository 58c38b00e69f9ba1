/*
 * Implements the stock warning operations by forwarding each call to a data source that
 * getDataSource picks from the PosSettings data mode the first time any method runs.
 */
package com.ixsalia.product.datasource2;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;

import java.util.List;

/**
 * 管理预警提示仓库类
 */
public class StockWarningRepository implements StockWarningDataSource {
    private StockWarningDataSource dataSource;

    private Context mContext;

    public StockWarningRepository(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean hasProducts() {
        return getDataSource().hasProducts();
    }

    @Override
    public List<ProductEntity> getProductPage(int page) {
        return getDataSource().getProductPage(page);
    }

    @Override
    public boolean isBarcodeExist(String barcode) {
        return getDataSource().isBarcodeExist(barcode);
    }

    public StockWarningDataSource getDataSource() {
        // The choice is cached in dataSource, so a data mode change after the first call does not
        // switch sources for this repository instance.
        if (dataSource == null) {
            // 0 走本地数据库, 否则走网络
            if (PosSettings.getInstance().getDataMode() == 0) {
                dataSource = new LocalProductDataSource(mContext);
            } else {
                dataSource = new NetworkProductDataSource(mContext);
            }
        }
        return dataSource;
    }
}
