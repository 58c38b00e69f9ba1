/*
 * A mutable print configuration with an id, a brand name, a print width and a copy count. It has a
 * full constructor, an empty constructor, and a getter and setter for each field.
 */
package com.sankuai.erp.retail.business.data.bean.print;

import java.io.Serializable;

public class PrinterConfig implements Serializable {

    /**
     * Fixed at 1L, which keeps serialized instances readable only while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 数据库自增ID
     */
    private Long id;

    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 打印机宽度
     */
    private int printWidth;
    /**
     * 打印份数
     */
    private int printCount;

    /**
     * Assigns the arguments directly. A printCount of 0 or a negative value is not rejected here.
     */
    public PrinterConfig(Long id, String brandName, int printWidth, int printCount) {
        this.id = id;
        this.brandName = brandName;
        this.printWidth = printWidth;
        this.printCount = printCount;
    }

    /**
     * Leaves printWidth and printCount at 0 and the id and brandName null.
     */
    public PrinterConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getPrintWidth() {
        return printWidth;
    }

    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
