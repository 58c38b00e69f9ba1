package com.sankuai.erp.retail.business.data.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * An entry of the standard product library found by its barcode: the EAN code and the product's
 * name.
 */
public class StandardProduct {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String eanCode;
    private String productName;

    public String getEanCode() {
        return eanCode;
    }

    public void setEanCode(String eanCode) {
        this.eanCode = eanCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
