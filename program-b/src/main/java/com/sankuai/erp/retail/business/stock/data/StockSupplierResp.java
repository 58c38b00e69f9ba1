/*
 * Wraps a list of StockSupplier records; the list is null until assigned.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockSupplierResp {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<StockSupplier> suppliers;
}
