/*
 * Data-access contract for stock totals, queried by filter arguments, status codes and a type id,
 * and for the category list.
 */
package com.ixsalia.product.stock;

import java.util.ArrayList;
import java.util.HashMap;

public interface StockQueryDataSource {

	StockTotalInfo queryStockTotal(String[] selectionArg, int[] productStatus, long typeId);

	ArrayList<HashMap<String, String>> getTypeList();
}
