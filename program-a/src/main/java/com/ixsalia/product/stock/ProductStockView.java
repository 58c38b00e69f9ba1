/*
 * Callbacks the presenter uses to hand category lists and stock totals back to the screen.
 */
package com.ixsalia.product.stock;

import java.util.ArrayList;
import java.util.HashMap;

public interface ProductStockView {

    void getProductType(ArrayList<HashMap<String, String>> data);

    void loadStockTotalInfo(StockTotalInfo stockTotalInfo);
}
