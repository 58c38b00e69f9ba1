/*
 * Contract for stock-in report sources: a page of record rows, and product search by name, text or
 * barcode.
 */
package com.ixsalia.report.models.stockin;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public interface StockInDataSource {

    ArrayList<HashMap<String, String>> queryRecords(String subSql, ReportQuery reportQuery);

    ArrayList<ProductEntity> searchProducts(String filter, int limit, int offset);
}
