/*
 * Holds per-model USB printer settings as a PrinterType with type code 1: protocol, verification,
 * paper size, pacing, an Arabic code table range, print type, bulk size and raster support. Some
 * setters return this for chaining while others return void, so a chain must end before calling
 * setWidth, setHeight, setProtocol, setRequireVerify or setSupportRaster. UsbPrinterPrintJob
 * copies these values onto a UsbPrinterInfo and skips those left at zero, null or a non-positive
 * value.
 */
package com.ixsalia.print.model.type.usb;

public class PrinterSettings extends PrinterType implements ProtocolPrinterType {

    private int protocol = 0;
    private boolean verify = false;
    /**
     * Zero width or height means unset, and UsbPrinterPrintJob then leaves the device's own value
     * in place.
     */
    private int width = 0;
    private int height = 0;
    private long printOneSleepMillis = 0;
    /**
     * Null means no bound is set, and each bound is copied on its own.
     */
    private Integer arabicStartCodeTable = null;
    private Integer arabicEndCodeTable = null;
    private int printType = 0;
    private int sendBulkSize = 0;
    /**
     * Defaults to true and, unlike most fields here, is copied onto the device info even when left
     * at its default.
     */
    private boolean supportRaster = true;


    public PrinterSettings(String name, String vendor, String module) {
        super(name, vendor, 1, module);
    }

    public void setRequireVerify(boolean verify) {
        this.verify = verify;
    }

    public Integer getArabicEndCodeTable() {
        return arabicEndCodeTable;
    }

    public Integer getArabicStartCodeTable() {
        return arabicStartCodeTable;
    }

    public int getHeight() {
        return height;
    }

    public long getPrintOneSleepMillis() {
        return printOneSleepMillis;
    }

    public int getPrintType() {
        return printType;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getSendBulkSize() {
        return sendBulkSize;
    }

    public int getWidth() {
        return width;
    }

    public boolean isRequireVerify() {
        return verify;
    }

    public boolean isSupportRaster(){
        return this.supportRaster;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public PrinterSettings setPrintOneSleepMillis(long printOneSleepMillis) {
        this.printOneSleepMillis = printOneSleepMillis;
        return this;
    }

    public PrinterSettings setPrintType(int printType) {
        this.printType = printType;
        return this;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public PrinterSettings setSendBulkSize(int sendBulkSize) {
        this.sendBulkSize = sendBulkSize;
        return this;
    }

    public void setSupportRaster(boolean  isSupportRaster){
        this.supportRaster = isSupportRaster;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public PrinterSettings setArabicEndCodeTable(Integer arabicEndCodeTable) {
        this.arabicEndCodeTable = arabicEndCodeTable;
        return this;
    }

    public PrinterSettings setArabicStartCodeTable(Integer arabicStartCodeTable) {
        this.arabicStartCodeTable = arabicStartCodeTable;
        return this;
    }
}
