/*
 * Plain holder for one stock-alarm row: ids, barcode, item name, category and stock, with stock
 * kept as text.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

public class StockAlarmGoods {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String barcode;
    public String skuId;
    public String skuName;
    public String categoryName;
    public String stock;
}
