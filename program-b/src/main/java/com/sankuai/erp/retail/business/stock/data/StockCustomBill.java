/*
 * Pairs one stock bill header, named customBill, with its item lines.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockCustomBill {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StockBill customBill;
    public List<StockBillSku> customBillItems;
}
