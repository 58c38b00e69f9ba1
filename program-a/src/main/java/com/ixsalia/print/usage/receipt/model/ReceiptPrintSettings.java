/*
 * Serializable value object holding receipt print options with defaults: paper width, copies,
 * title, footer text and its blank-line count, font sizes, logo and QR code choices, print delay,
 * price display and column type. Price display is kept twice, as the priceType code and as the
 * showUnitPrice/showOriginalPrice flags, and the price setters keep the two in step. The setters
 * store values unchecked. The static isValid* methods hold the accepted ranges for callers to
 * check before setting.
 */
package com.ixsalia.print.usage.receipt.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.usage.PrintSettings;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class ReceiptPrintSettings
        implements Serializable, PrintSettings, PrintTypeMarker {
    private static final long serialVersionUID = 1L;
    /**
     * 纸张宽度
     */
    private int width = 58;
    /**
     * 打印联数
     */
    private int copies = 1;
    /**
     * Default 58. isValidWidth accepts 11 to 99. ReceiptPrinter2 turns this into the character
     * count of each printed line.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Default 1. isValidCopies accepts 0 to 10, so zero copies passes validation.
     */
    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    /**
     * 标题
     */
    private String title = null;
    /**
     * 结尾信息
     */
    private String bottom = RootApplication.getApplication()
            .getString(R.string.printer_usage_bottom_value);
    /**
     * 结尾信息占行数
     */
    private int bottomLines = 4;
    /**
     * Marker annotation with no members, applied to the font-size fields and getters.
     */
    public @interface Size {}
    /** 小字体*/
    public static final int FONT_SIZE_SMALL=1;
    /** 大字体 */
    public static final int FONT_SIZE_BIG=2;
    /**
     * 商品字体大小
     */
    @Size
    private int productFontSize = FONT_SIZE_SMALL;
    /**
     * 标题字体大小
     */
    @Size
    private int titleFontSize = FONT_SIZE_BIG;
    /**
     * 图片类型：
     *    0：不打印
     *    1：店名
     *    2：自定义图片
     *    3：广告图
     */
    private int logoType = 0;
    /**
     * Codes for logoType, matching the list in its field comment. The field defaults to
     * IMAGE_NONE.
     */
    public static final int IMAGE_NONE = 0;
    public static final int IMAGE_STORE = 1;
    public static final int IMAGE_CUSTOM = 2;
    public static final int IMAGE_ADVERTISING = 3;

    public @interface ImageType {}
    /**
     * 图片路径
     */
    private String logoString = null;
    /**
     * 二维码类型
     */
    private int qrCodeType = 0;
    /**
     * 二维码内容
     */
    private String qrCodeString = null;
    /**
     * 打印延迟
     *    0：无
     *    x：x秒
     */
    private int delay = 1;

    /** 不显示价格 */
    public static final int DEFAULT_PRICE = 0;
    /** 显示单价 */
    public static final int UNIT_PRICE = 1;
    /** 显示原价 */
    public static final int ORIGINAL_PRICE = 2;

    /**
     * The default ORIGINAL_PRICE agrees with the two flags below, showUnitPrice false and
     * showOriginalPrice true.
     */
    private int priceType = ORIGINAL_PRICE;
    private boolean showUnitPrice = false;
    private boolean showOriginalPrice = true;
    /**
     * Independent of priceType. No price setter reads or changes it.
     */
    private boolean showMemberPrice = false;

    private boolean isPrintProductDiscountPrice = true;
    /**
     * Codes for columnType. That field has no initializer, so it starts at 0, which is COLUMN_QTY.
     */
    public static final int COLUMN_QTY = 0;
    public static final int COLUMN_WEIGHT = 1;
    private int columnType;

    public boolean isPrintProductDiscountPrice() {
        return isPrintProductDiscountPrice;
    }

    public void setPrintProductDiscountPrice(boolean printProductDiscountPrice) {
        isPrintProductDiscountPrice = printProductDiscountPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public int getBottomLines() {
        return bottomLines;
    }

    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    @Size
    public int getProductFontSize() {
        return productFontSize;
    }

    public void setProductFontSize(int productFontSize) {
        this.productFontSize = productFontSize;
    }

    @Size
    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public int getLogoType() {
        return logoType;
    }

    public void setLogoType(int logoType) {
        this.logoType = logoType;
    }

    /**
     * Returns logoString, the image path described on the field. This getter and the setter below
     * use the shorter name "logo".
     */
    public String getLogo() {
        return logoString;
    }

    public void setLogo(String logo) {
        this.logoString = logo;
    }

    public int getQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(int qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public String getQrcode() {
        return qrCodeString;
    }

    public void setQrcode(String qrcode) {
        qrCodeString = qrcode;
    }

    /**
     * Seconds to wait, default 1. ReceiptPrinter2.createJob converts it to milliseconds for each
     * task.
     */
    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getPriceType() {
        return priceType;
    }

    public boolean isShowUnitPrice() {
        return showUnitPrice;
    }

    public boolean isShowOriginalPrice() {
        return showOriginalPrice;
    }

    /**
     * Stores the flag, then recomputes priceType from both flags. Unit price wins, so with both
     * flags true the type is UNIT_PRICE while showOriginalPrice stays true.
     */
    public void setShowUnitPrice(boolean showUnitPrice) {
        this.showUnitPrice = showUnitPrice;
        setPriceType(showUnitPrice, showOriginalPrice);
    }

    public void setShowOriginalPrice(boolean showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
        setPriceType(showUnitPrice, showOriginalPrice);
    }

    /**
     * Derives both flags from the code. UNIT_PRICE sets only showUnitPrice, ORIGINAL_PRICE sets
     * only showOriginalPrice, and DEFAULT_PRICE or any other value clears both.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
        showUnitPrice = (priceType == UNIT_PRICE);
        showOriginalPrice = (priceType == ORIGINAL_PRICE);
    }

    /**
     * Maps flags to a code without storing the flags, in the order unit, original, none. For
     * example, (false, true) gives ORIGINAL_PRICE and (false, false) gives DEFAULT_PRICE.
     */
    public void setPriceType(boolean showUnitPrice,boolean showOriginalPrice) {
        if (showUnitPrice) {
            priceType = UNIT_PRICE;
        } else if (showOriginalPrice) {
            priceType = ORIGINAL_PRICE;
        } else {
            priceType = DEFAULT_PRICE;
        }
    }

    public int getColumnType() {
        return columnType;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public boolean isShowMemberPrice() {
        return showMemberPrice;
    }

    public void setShowMemberPrice(boolean showMemberPrice) {
        this.showMemberPrice = showMemberPrice;
    }

    /**
     * Compares field by field and returns at the first difference. Strings are compared with
     * nullSafeEquals. delay, priceType, showOriginalPrice and isPrintProductDiscountPrice are not
     * compared, so two settings that differ only in these are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ReceiptPrintSettings)) {
            return false;
        }

        ReceiptPrintSettings target = (ReceiptPrintSettings) obj;
        if (width != target.width) {
            return false;
        }

        if (copies != target.copies) {
            return false;
        }

        if (!StringUtils.nullSafeEquals(title, target.title)) {
            return false;
        }

        if (!StringUtils.nullSafeEquals(bottom, target.bottom)) {
            return false;
        }

        if (bottomLines != target.bottomLines) {
            return false;
        }

        if (productFontSize != target.productFontSize) {
            return false;
        }

        if (titleFontSize != target.titleFontSize) {
            return false;
        }

        if (logoType != target.logoType) {
            return false;
        }

        if (!StringUtils.nullSafeEquals(logoString, target.logoString)) {
            return false;
        }

        if (qrCodeType != target.qrCodeType) {
            return false;
        }

        if (!StringUtils.nullSafeEquals(qrCodeString, target.qrCodeString)) {
            return false;
        }

        if (showUnitPrice != target.showUnitPrice) {
            return false;
        }

        if (showMemberPrice != target.showMemberPrice) {
            return false;
        }

        if (columnType != target.columnType) {
            return false;
        }

        return true;
    }

    /**
     * Both bounds are exclusive, so 10 and 100 fail and 11 to 99 pass.
     */
    public static boolean isValidWidth(int width) {
        return 10 < width && 100 > width;
    }

    public static boolean isValidCopies(int copies) {
        return 0 <= copies && 10 >= copies;
    }

    /**
     * Only null is rejected. isValidFooter applies the same rule to the footer text.
     */
    public static boolean isValidHeader(String header) {
        return null != header;
    }

    public static boolean isValidFooter(String footer) {
        return null != footer;
    }

    /**
     * Accepts 1 to 20 inclusive, so 0 fails. The default of 4 passes.
     */
    public static boolean isValidBottomLine(int bottomLine) {
        return 0 < bottomLine && 20 >= bottomLine;
    }

    /**
     * Only FONT_SIZE_SMALL (1) and FONT_SIZE_BIG (2) pass.
     */
    public static boolean isValidFontSize(int fontSize) {
        return ReceiptPrintSettings.FONT_SIZE_BIG == fontSize
                || ReceiptPrintSettings.FONT_SIZE_SMALL == fontSize;
    }

}
