/*
 * Holds one search result in plain fields with getters and setters. It has no Parcel or table
 * mapping, and every field keeps its Java default (null, 0 or false) until it is set.
 */
package com.sankuai.erp.print.data.bean;

/**
 * A printer found by a device search: its unique id, type, brand, label flag, paper width and driver status.
 */
public class SearchPrintTO {

    private String puid;

    private int type;

    private String brand;

    /**
     * false until set, so a result counts as not a label printer unless whoever fills it in sets
     * this.
     */
    private boolean labelPrinter;

    /**
     * 0 until set; no unit or range is enforced here.
     */
    private int width;

    private int status;

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean isLabelPrinter() {
        return labelPrinter;
    }

    public void setLabelPrinter(boolean labelPrinter) {
        this.labelPrinter = labelPrinter;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
