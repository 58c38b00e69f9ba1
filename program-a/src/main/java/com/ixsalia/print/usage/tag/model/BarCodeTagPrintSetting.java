/*
 * Serializable settings for barcode tags: four print flags that all default to true, and a label
 * size that defaults to 40x30. equals and hashCode use only the four flags. Two settings that
 * differ only in width or height therefore count as equal. setSize stores values without checking
 * their range.
 */
package com.ixsalia.print.usage.tag.model;

import com.ixsalia.print.usage.PrintSettings;

import java.io.Serializable;

public class BarCodeTagPrintSetting implements Serializable,PrintSettings {
    /**
     * The value the class had before hashCode was added, so settings saved by earlier versions
     * still read back.
     */
    private static final long serialVersionUID = 4793276412826845521L;
    private Object comparedObject;
    private boolean isPrintProductName = true;
    private boolean isPrintPrice = true;
    private boolean isPrintVipPrice = true;
    private boolean isPrintBarcode = true;
    private int width = 40;
    private int height = 30;

    /**
     * A null argument returns false. A non-null argument of another type makes the cast throw
     * ClassCastException instead of returning false.
     */
    @Override
    public boolean equals(Object comparedObject) {
        if(comparedObject == null){
            return false;
        }
        BarCodeTagPrintSetting setting = (BarCodeTagPrintSetting)comparedObject;
        if(isPrintProductName != setting.isPrintProductName){
            return false;
        }
        if(isPrintPrice != setting.isPrintPrice){
            return false;
        }
        if(isPrintVipPrice != setting.isPrintVipPrice){
            return false;
        }
        if(isPrintBarcode != setting.isPrintBarcode){
            return false;
        }

        return true;
    }

    /**
     * Combines the same four flags that equals compares, each as 1 or 0, with multiplier 31. With
     * all four flags true, the result goes 1, 32, 993, 30784. With all four false, it is 0.
     */
    @Override
    public int hashCode() {
        int result = isPrintProductName ? 1 : 0;
        result = 31 * result + (isPrintPrice ? 1 : 0);
        result = 31 * result + (isPrintVipPrice ? 1 : 0);
        result = 31 * result + (isPrintBarcode ? 1 : 0);
        return result;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPrintBarcode() {
        return isPrintBarcode;
    }

    public boolean isPrintPrice() {
        return isPrintPrice;
    }

    public boolean isPrintProductName() {
        return isPrintProductName;
    }

    public boolean isPrintVipPrice() {
        return isPrintVipPrice;
    }

    public void setPrintBarcode(boolean printBarcode) {
        isPrintBarcode = printBarcode;
    }

    public void setPrintPrice(boolean printPrice) {
        isPrintPrice = printPrice;
    }

    public void setPrintProductName(boolean printProductName) {
        isPrintProductName = printProductName;
    }

    public void setPrintVipPrice(boolean printVipPrice) {
        isPrintVipPrice = printVipPrice;
    }

    /**
     * Width and height are stored as given, with no bounds check.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
