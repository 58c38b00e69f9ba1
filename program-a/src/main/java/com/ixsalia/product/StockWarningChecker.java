package com.ixsalia.product;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.models.ProductStockModel;

/**
 * Runs the low-stock check in the background while stock warnings are switched on. The check
 * flags the goods, stores whether any warning stands and broadcasts STOCK_WARING_RECEIVER.
 */
public class StockWarningChecker {

    public static void check(Context context) {
        if (!RootApplication.getIxsaliaPreferenceManager().isStockWarningOpen()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            ProductStockModel model = new ProductStockModel(appContext);
            try {
                model.checkStockWarning();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                model.close();
            }
        });
    }
}
