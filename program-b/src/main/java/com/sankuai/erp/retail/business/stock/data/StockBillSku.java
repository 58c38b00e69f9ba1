/*
 * Plain record of one item line on a stock bill. Quantity and prices are strings, while the item
 * id is a long.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

public class StockBillSku {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long skuId;
    public String skuName;
    public String totalAmount;
    public String skuQuantity;
    public String skuPrice;
    public String skuPriceStr;
    public String unitName;
    public String barcode;
}
