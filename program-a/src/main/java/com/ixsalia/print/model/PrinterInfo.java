/*
 * Describes one printer: its identifier, display name, connection type, command protocol, paper
 * size, send pacing, and the code tables and charset used for Arabic and Thai text. PrinterDriver
 * and PrintDataEncoder take it as their target, and AbstractPrintTask keys results by its
 * identifier. Value equality covers every field except the connected flag. That flag is transient,
 * so it is not carried through serialization.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class PrinterInfo implements Serializable, Cloneable {
    public static final int PROTOCOL_ESCPOS = 0x1;
    public static final int PROTOCOL_TSC = 0x2;

    public static final int PROTOCOL_UNKNOWN = 0;

    /**
     * Type codes run consecutively from TYPE_USB = 1 up to TYPE_THIRD_PARTY_PRINTER = 6 (net 2,
     * Bluetooth 3, serial 4, cloud 5), and getTypeName maps each to a label.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_USB = 1;
    public static final int TYPE_NET = TYPE_USB + 1;
    public static final int TYPE_BLUETOOTH = TYPE_NET + 1;
    public static final int TYPE_SERIAL = TYPE_BLUETOOTH + 1;
    /**
     * 云打印
     */
    public static final int TYPE_CLOUD_PRINTER = TYPE_SERIAL + 1;
    /**
     * 第三方打印
     */
    public static final int TYPE_THIRD_PARTY_PRINTER = TYPE_CLOUD_PRINTER + 1;

    /**
     * 佳博打印机
     */
    public static final int JIA_BO = 0;
    /**
     * 美恒通打印机
     */
    public static final int MEI_HENG_TONG = JIA_BO + 1;
    /**
     * Same value 0 as the first vendor code, which is also printType's default.
     */
    public static final int UNKNOWN = 0;

    private static final long serialVersionUID = 1L;

    private String mIdentifier;
    private String mName;
    /**
     * Fixed at construction and kept by clone; no setter exists, so a different connection type
     * needs a new instance.
     */
    private final int mType;
    /**
     * Starts as PROTOCOL_UNKNOWN (0) until setProtocol is called.
     */
    private int mProtocol = 0;
    private int width = 0;
    private int height = 0;

    private long printOneSleepMillis = 0L;
    private int arabicStartCodeTable = 28;
    private int thaiStartCodeTable = 255;
    private int arabicEndCodeTable = 0;
    private int thaiEndCodeTable = 0;

    /**
     * 阿拉伯字体charset，默认是cp864
     */
    private String arabicCharset = "cp864";
    /**
     * 打印机厂商 0 -- 佳博（默认）
     * 1 -- 美恒通
     */
    private int printType = 0;

    /**
     * 每次发送给打印机的数据量
     */
    private int sendBulkSize = 0;//默认是0，这里需要注意区别一下

    /**
     * 是否支持光栅图片打印
     */
    private boolean supportRaster = true;

    /**
     * 是否已经连接
     */
    private transient boolean connected = false;

    /**
     * Uses the identifier as the initial name, so getName equals getIdentifier until setName is
     * called. The identifier must be non-null because equals and hashCode dereference it.
     */
    public PrinterInfo(@NonNull String identifier, int type) {
        mIdentifier = identifier;
        mName = identifier;
        mType = type;
    }

    /**
     * Object.clone copies every field, including the transient connected flag and the final mType.
     * All fields are primitives or Strings, so the copy shares no mutable state.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares every serialized field. Connected is left out, so connection state never affects
     * equality or where an instance sits in hash-based collections.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means instances of two different subclasses are
        // never equal, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        final PrinterInfo that = (PrinterInfo) o;

        if (mType != that.mType) return false;
        if (mProtocol != that.mProtocol) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (printOneSleepMillis != that.printOneSleepMillis) return false;
        if (arabicStartCodeTable != that.arabicStartCodeTable) return false;
        if (thaiStartCodeTable != that.thaiStartCodeTable) return false;
        if (arabicEndCodeTable != that.arabicEndCodeTable) return false;
        if (thaiEndCodeTable != that.thaiEndCodeTable) return false;
        if (printType != that.printType) return false;
        if (sendBulkSize != that.sendBulkSize) return false;
        if (supportRaster != that.supportRaster) return false;
        if (!mIdentifier.equals(that.mIdentifier)) return false;
        // Charsets match when both are equal non-null strings or both are null; null against a
        // value is unequal.
        if (!(arabicCharset != null && arabicCharset.equals(that.arabicCharset))
                && !(arabicCharset == null && that.arabicCharset == null)) {
            return false;
        }
        // The name can become null through setName(null), so it is compared null-safely.
        return mName != null ? mName.equals(that.mName) : that.mName == null;

    }

    /**
     * Combines fields in the usual order-sensitive 31-multiplier pattern, leaving out connected
     * just as equals does, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        int result = mType;
        result = 31 * result + mIdentifier.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (arabicCharset != null ? arabicCharset.hashCode() : 0);
        result = 31 * result + mProtocol;
        result = 31 * result + width;
        result = 31 * result + height;
        // Folds the long delay into an int by XORing its upper 32 bits onto the lower ones. For
        // example, 1000 ms contributes 1000, since its upper half is 0.
        result = 31 * result + (int) (printOneSleepMillis ^ (printOneSleepMillis >>> 32));
        result = 31 * result + (arabicStartCodeTable ^ (arabicStartCodeTable >>> 32));
        result = 31 * result + (arabicEndCodeTable ^ (arabicEndCodeTable >>> 32));
        result = 31 * result + (thaiStartCodeTable ^ (thaiStartCodeTable >>> 32));
        result = 31 * result + (thaiEndCodeTable ^ (thaiEndCodeTable >>> 32));
        result = 31 * result + (printType ^ (printType >>> 32));
        result = 31 * result + (sendBulkSize ^ (sendBulkSize >>> 32));
        result = 31 * result + (supportRaster ? 1 : 0);
        return result;
    }

    /**
     * @return 取得阿拉伯字体的编码表字符串
     */
    public String getArabicCharset() {
        return arabicCharset;
    }

    public int getArabicEndCodeTable() {
        return arabicEndCodeTable;
    }

    public int getArabicStartCodeTable() {
        return arabicStartCodeTable;
    }

    public int getHeight() {
        return height;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getName() {
        return mName;
    }

    public long getPrintOneSleepMillis() {//打印延迟，单位是毫秒
        return printOneSleepMillis;
    }

    public int getPrintType() {//查询打印机的厂商
        return printType;
    }

    public int getProtocol() {
        return mProtocol;
    }

    public int getSendBulkSize() {
        return sendBulkSize;
    }

    public int getThaiEndCodeTable() {
        return thaiEndCodeTable;
    }

    public int getThaiStartCodeTable() {
        return thaiStartCodeTable;
    }

    public int getType() {
        return mType;
    }

    /**
     * TYPE_UNKNOWN and any code outside 1..6 match no case and keep the default label. For
     * example, type 2 yields Net and type 7 yields Unknown.
     */
    public String getTypeName() {
        String typeName = "Unknown";

        switch (mType) {
            case TYPE_USB:
                typeName = "USB";
                break;

            case TYPE_NET:
                typeName = "Net";
                break;

            case TYPE_SERIAL:
                typeName = "Serial";
                break;

            case TYPE_BLUETOOTH:
                typeName = "Bluetooth";
                break;

            case TYPE_CLOUD_PRINTER:
                typeName = "Cloud";
                break;

            case TYPE_THIRD_PARTY_PRINTER:
                typeName = "ThirdParty";
                break;
        }

        return typeName;
    }

    public int getWidth() {
        return width;
    }

    /**
     * @return 是否已经连接
     */
    public boolean isConnected() {
        return connected;
    }

    public boolean isSupportRaster() {
        return supportRaster;
    }

    /**
     * Returns this so calls can be chained, e.g. setArabicCharset(...).setPrintType(1). The void
     * setters such as setWidth and setProtocol cannot be chained.
     */
    public PrinterInfo setArabicCharset(final String arabicCharset) {
        this.arabicCharset = arabicCharset;
        return this;
    }

    public PrinterInfo setArabicEndCodeTable(final int arabicEndCodeTable) {
        this.arabicEndCodeTable = arabicEndCodeTable;
        return this;
    }

    public PrinterInfo setArabicStartCodeTable(final int arabicStartCodeTable) {
        this.arabicStartCodeTable = arabicStartCodeTable;
        return this;
    }

    /**
     * Because the field is transient, a deserialized copy reads false whatever was set here.
     * Clone, however, does copy it.
     */
    public void setConnected(final boolean connected) {
        this.connected = connected;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    /**
     * Like every setter except setConnected, this changes equals and hashCode results. Avoid
     * calling it while the instance is a key in a hash-based collection.
     */
    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    public void setName(final String name) {
        mName = name;
    }

    public PrinterInfo setPrintOneSleepMillis(final long printOneSleepMillis) {
        this.printOneSleepMillis = printOneSleepMillis;
        return this;
    }

    public PrinterInfo setPrintType(final int printType) {
        this.printType = printType;
        return this;
    }

    public void setProtocol(final int protocol) {
        mProtocol = protocol;
    }

    public PrinterInfo setSendBulkSize(final int sendBulkSize) {
        this.sendBulkSize = sendBulkSize;
        return this;
    }

    public void setSupportRaster(final boolean supportRaster) {
        this.supportRaster = supportRaster;
    }

    public PrinterInfo setThaiEndCodeTable(final int thaiEndCodeTable) {
        this.thaiEndCodeTable = thaiEndCodeTable;
        return this;
    }

    public PrinterInfo setThaiStartCodeTable(final int thaiStartCodeTable) {
        this.thaiStartCodeTable = thaiStartCodeTable;
        return this;
    }

    public void setWidth(final int width) {
        this.width = width;
    }
}
