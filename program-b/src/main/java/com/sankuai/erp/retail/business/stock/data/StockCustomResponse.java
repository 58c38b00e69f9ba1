/*
 * Holds one stock bill header and its item lines under the names bill and items.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockCustomResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StockBill bill;
    public List<StockBillSku> items;
}
