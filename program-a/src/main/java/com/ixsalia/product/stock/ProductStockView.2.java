package com.ixsalia.product.stock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callbacks the presenter uses to hand loaded data to the screen.
 */
public interface ProductStockView {

    void loadStockTotalInfo(StockTotalInfo stockTotalInfo);

    void getProductType(ArrayList<HashMap<String, String>> mProductTypeList);
}
