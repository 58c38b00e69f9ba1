/*
 * Worker-thread body of the stock-price repair. It loads products with a zero or missing stock
 * price that still have an earlier document price, and stores their count and the fix result on
 * the activity. It then posts FixResultToastTask to the main thread and logs the same figures.
 */
package com.ixsalia.fix;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;

class FixStockPriceTask implements Runnable {
    final FixButtonClickListener listener;

    FixStockPriceTask(FixButtonClickListener fixButtonClickListener) {
        this.listener = fixButtonClickListener;
    }

    @Override
    public void run() {

                    StockPriceFixModel retailProductBusinessModel  = new StockPriceFixModel(listener.activity);
                    ArrayList<ProductEntity> products =  retailProductBusinessModel.findZeroPriceProducts();
                    retailProductBusinessModel.close();
                    listener.activity.counter = products.size();
                    listener.activity.isScuess = retailProductBusinessModel.fixStockPrices(products);
                    // Posted only after counter and isScuess are set, because FixResultToastTask
                    // reads both.
                    ThreadUtils.runInMainThread(new FixResultToastTask(FixStockPriceTask.this));
                    AppLogger.INSTANCE.info("修复成本价", "修复结果: "+listener.activity.isScuess + "一共修复"+listener.activity.counter+"商品");

    }
}
