/*
 * Plain data holder for one supplier record with contact details, timestamps, creator and SKU
 * count; all fields are public and start null.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

public class StockSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String supplierName;
    public String contact;
    public String contactNum;
    public String address;
    public Long modifyTime;
    public Long createdTime;
    public String creator;

    /**
     * 供应商包含的skuid数量
     */
    public String skuCount;
}
