/*
 * Plain record of one stock bill header: ids, bill number, amount and quantity as text, modify
 * time, modifier, type, status and reason.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

public class StockBill {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String localId;
    public String billNo;
    public String totalAmount;
    public String totalQuantity;
    public String modifyTime;
    public String modifier;
    public int billType;
    public int status;
    public int reasonId;
    public String reason;
}
