/*
 * Holds label (tag) print options (label size, footer, print direction, price and weight flags,
 * print mode and range) plus a map from printer identifier to a list of strings, and is serialized
 * as one object. Setters store values as given, and the static isValidSize and isValidFooter
 * checks are separate from them. getProductTypeIgnoreList does not read the stored map; it builds
 * its list from the live printer configuration in PrintUsageManager.
 */
package com.ixsalia.print.usage.receipttag.model;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.usage.PrintSettings;
import com.ixsalia.print.usage.PrintUsageConfig;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptTagPrintSettings implements Serializable, PrintSettings, PrintUsageConfig, PrintTypeMarker {

    private static final long serialVersionUID = 1L;
    /**
     * A value for printMode, whose default is 0.
     */
    public static final int productPrintMode = 1;
    public static int qtyPrintMode = 0;
    /**
     * Allowed values for printRange; its default of 0 equals printAllRange.
     */
    public final static int printAllRange = 0;
    public final static int printPackRange = 1;
    public final static int printQSRPackRange = 2;
    public int printRange = 0;
    public boolean isPrintWeight;// 是否打印重量

    private int width = 40;
    private int height = 30;
    /**
     * The default footer is read from the application's string resources when the object is built,
     * so RootApplication must already hold an application instance.
     */
    private String footer = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);// 页尾
    /**
     * Keyed by printer identifier. It can become null through setPrintList, which is why
     * getPrintList and putProductTypeIgnoreList recreate it.
     */
    private Map<String, ArrayList<String>> mPrintList = new HashMap<>();// 打印列表
    private boolean direction = true;/* 打印方向 */
    private boolean isPrintTag;/* 是否打印标签 */
    public boolean isPrintPrice = true;// 是否打印价格
    public int printMode = 0;// 打印模式

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof ReceiptTagPrintSettings))
            return false;

        ReceiptTagPrintSettings objPrintOption = (ReceiptTagPrintSettings) obj;
        // Equality covers size, footer (two nulls count as equal), direction, every flag, the mode
        // and the range, but not the print list map, so two settings that differ only in their
        // per-printer lists compare equal.
        return (width == objPrintOption.width)
                && (height == objPrintOption.height)
                && StringUtils.nullSafeEquals(footer, objPrintOption.footer)
                && direction == objPrintOption.direction
                && isPrintTag == objPrintOption.isPrintTag
                && isPrintPrice == objPrintOption.isPrintPrice
                && printMode == objPrintOption.printMode
                && isPrintWeight == objPrintOption.isPrintWeight
                && printRange == objPrintOption.printRange;

    }

    /**
     * 获取用户选中的打印列表
     */
    public Map<String, ArrayList<String>> getAllPrintList() {
        return mPrintList;
    }

    /**
     * 打印方向
     */
    public boolean getDirection() {
        return direction;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * 打印得标签高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取指定打印机的打印列表
     */
    public ArrayList<String> getPrintList(String identifier) {
        // Recreating the map only prevents a NullPointerException; an identifier with no entry
        // still returns null.
        if (mPrintList == null) {
            mPrintList = new HashMap<>();
        }

        return mPrintList.get(identifier);
    }

    /**
     * 获取打印模式
     */
    public int getPrintMode() {
        return printMode;
    }

    /**
     * 打印范围
     */
    public int getPrintRange() {
        return printRange;
    }

    /**
     * 是否打印标签
     */
    public boolean isPrintTag() {
        return isPrintTag;
    }

    public ArrayList<String> getProductTypeIgnoreList(String identifier,
                                                      Context ct) {
        List<Long> productTypes = new ArrayList<>();
        ArrayList<PrinterSelection> printers = PrintUsageManager.getInstance(ct).getPrinterSelections();

        // Only the first printer whose identifier matches is used; if none matches, the result is
        // an empty list. The cast requires the TAG usage selection of that printer to be a
        // PrinterUsageSelection.Tag.
        for (PrinterSelection printer : printers) {
            if (printer.getPrinter().getIdentifier().equals(identifier)) {
                PrinterUsageSelection.Tag tagUsage = (PrinterUsageSelection.Tag) printer.getUsageSelection(PrinterUsage2.TAG);
                productTypes.addAll(tagUsage.getProductTypeIgnoreList());
                break;
            }
        }

        ArrayList<String> result = new ArrayList<String>();
        // Converts each ignored product type id to its decimal text, e.g. ids 3 and 17 become "3"
        // and "17".
        for (Long productType : productTypes) {
            result.add(productType.toString());
        }

        return result;
    }

    /**
     * 打印得标签宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 是否添加 价格 显示
     */
    public boolean isPrintPrice() {
        return isPrintPrice;
    }

    public boolean isPrintWeight() {
        return isPrintWeight;
    }

    /**
     * 设置产品打印列表
     */
    public void putProductTypeIgnoreList(String identifier,
                                         ArrayList<String> printList) {
        if (mPrintList == null) {
            mPrintList = new HashMap<String, ArrayList<String>>();
        }

        // Replaces any list stored earlier for this identifier; the map keeps a reference to the
        // caller's list.
        mPrintList.put(identifier, printList);
    }

    /**
     * 设置打印方向
     */
    public void setDirection(boolean displayArray) {
        direction = displayArray;
    }

    /**
     * 设置页尾
     */
    public void setFooter(String mfooter) {
        footer = mfooter;
    }

    /**
     * 设置打印列表
     */
    public void setPrintList(HashMap<String, ArrayList<String>> allPrintList) {
        // Replaces the whole map and may set it to null.
        mPrintList = allPrintList;
    }

    /**
     * 设置打印模式
     */
    public void setPrintMode(int type) {
        printMode = type;
    }

    /**
     * 是否添加 价格 显示
     *
     * @param value true：添加
     */
    public void setPrintPrice(boolean value) {
        isPrintPrice = value;
    }

    /**
     * 设置打印范围
     */
    public void setPrintRange(int printRange) {
        this.printRange = printRange;
    }

    /**
     * 设置是否打印标签
     *
     * @param printTag true为打印
     */
    public void setPrintTag(boolean printTag) {
        this.isPrintTag = printTag;
    }

    public void setPrintWeight(boolean isPrintWeight) {
        this.isPrintWeight = isPrintWeight;
    }

    /**
     * 设置打印标签大小
     */
    public void setSize(int w, int h) {

        // No range check is done here; the 10 to 100 rule lives in isValidSize.
        width = w;
        height = h;
    }

    public static boolean isValidFooter(String footer) {
        // Only null is rejected, so an empty footer counts as valid.
        return footer != null;
    }

    public static boolean isValidSize(int width, int height) {
        // Both width and height must lie in 10 to 100 inclusive: the default 40 by 30 passes,
        // while 5 by 30 or 40 by 101 fails.
        return width >= 10 && width <= 100 &&
                height >= 10 && height <= 100;
    }

}
