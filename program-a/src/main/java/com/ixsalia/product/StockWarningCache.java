package com.ixsalia.product;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.models.ProductStockModel;

import java.util.List;

/**
 * The goods whose stock warning flag is set (by {@link StockWarningChecker}), read from the
 * goods table.
 */
public class StockWarningCache {

    /** Ids of the goods that carry a stock warning. */
    public static List<String> getWarningProducts() {
        ProductStockModel model = new ProductStockModel(RootApplication.getApplication());
        try {
            return model.listWarningIds();
        } finally {
            model.close();
        }
    }
}
