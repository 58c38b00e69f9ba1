/*
 * Pairs an SKU id with a cost price, both primitive longs defaulting to zero.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

public class StockSupplierSku {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long skuId;
    public long costPrice;
}
