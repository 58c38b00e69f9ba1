/*
 * Response shape for a purchase bill: a header plus its item lines. Inside this file the simple
 * name StockPurchaseBill means the nested class, not the package-level class of that name, so code
 * using both must name one of them in full.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockPurchaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    // bill字段结构和StockPurchaseBill不一致，这里额外新建一个类处理
    public static class StockPurchaseBill {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;
        public String billNo;
        public String operator;
        public String operateTime;
        public String totalAmount;
        public String localId;
        public long supplierId;
        public String supplierName;
        public int status;
    }

    public StockPurchaseBill bill;
    public List<StockBillSku> items;
}
