/*
 * Purchase bill record: local id, supplier id, item lines, total as text and status. The bill type
 * is a boxed Integer and may be null.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockPurchaseBill {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String localId;
    public long supplierId;
    public List<StockBillSku> billItemList;
    public String totalAmount;
    public int status;
    public Integer billType;
}
