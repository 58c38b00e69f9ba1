/*
 * Groups one StockSupplier with a list of StockSupplierSku entries, each an SKU id and cost price.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockSupplierReq {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StockSupplier supplier;
    public List<StockSupplierSku> skus;
}
