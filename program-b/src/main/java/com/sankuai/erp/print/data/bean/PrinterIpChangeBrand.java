package com.sankuai.erp.print.data.bean;

/**
 * A printer brand that can have its IP address set by command: the brand key and its display name.
 */
public class PrinterIpChangeBrand {

    private String brandKey;

    private String brandName;

    public PrinterIpChangeBrand() {
    }

    public PrinterIpChangeBrand(String brandKey, String brandName) {
        this.brandKey = brandKey;
        this.brandName = brandName;
    }

    public String getBrandKey() {
        return brandKey;
    }

    public void setBrandKey(String brandKey) {
        this.brandKey = brandKey;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
