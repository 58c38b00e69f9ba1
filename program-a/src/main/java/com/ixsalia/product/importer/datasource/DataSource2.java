/*
 * Persists order rows for a supplier name and mode and returns a result string.
 */
package com.ixsalia.product.importer.datasource;

import java.util.HashMap;
import java.util.List;

public interface DataSource2 {
    String queryProducts(List<HashMap<String, String>> orderList, String supplierName, int nMode);
}
