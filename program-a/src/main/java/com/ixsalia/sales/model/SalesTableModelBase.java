/*
 * Subclass of ProductDocTable whose only constructor is protected and passes null upward.
 */
package com.ixsalia.sales.model;

import com.ixsalia.db.tablemodel.ProductDocTable;

public class SalesTableModelBase extends ProductDocTable {
    protected SalesTableModelBase() {
        super(null);
    }
}
