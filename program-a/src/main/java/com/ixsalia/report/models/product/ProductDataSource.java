/*
 * Marks the sources the product report reads from and adds nothing to ReportDataSource.
 */
package com.ixsalia.report.models.product;

import com.ixsalia.report.models.ReportDataSource;

public interface ProductDataSource extends ReportDataSource {
}
