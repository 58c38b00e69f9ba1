/*
 * Serializable settings for tag (label) printing. It holds scope, printer type, template id, label
 * size, header and footer text, orientation, print flags and mode, plus a map from printer key to
 * ignored product type ids. getProductTypeIgnoreList does not read that map; it reads the printer
 * selections held by PrintUsageManager. printRange is static, so every instance shares one value,
 * and Java serialization does not write it. equals compares a copy before and after editing.
 */
package com.ixsalia.print.usage.tag.model;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.PrintUsageConfig;
import com.ixsalia.print.usage.PrintSettings;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagPrintSettings implements Serializable, PrintSettings, PrintUsageConfig, PrintTypeMarker {
    private static final long serialVersionUID = 1L;
    /**
     * isInShopOrderPrintTag and isTakeAwayOrderPrintTag read this value. 0 enables both order
     * kinds, 1 only in-shop and 2 only take-away.
     */
    private int scope = 0;
    private int printerType;
    private long templateID;
    private int width = 40;
    private int height = 30;
    private String footer;
    private String header;
    /**
     * The key is a printer id or device name. The value lists ignored product type ids as strings.
     */
    private Map<String, ArrayList<String>> mPrintList;// productType ignoreList
    private boolean direction;
    private boolean isPrintTag;
    public boolean isPrintPrice;
    public int printMode;
    public boolean isPrintWeight;

    /**
     * Any setPrintRange call changes this for every instance. The three constants below are its
     * values.
     */
    public static int printRange = 0;
    public static final int printAllRange = 0;
    public static final int printPackRange = 1;
    public static final int printQSRPackRange = 2;
    /**
     * printMode uses these values. qtyPrintMode holds 0, which is also the constructor's default.
     */
    public static final  int productPrintMode = 1;
    public static int qtyPrintMode = 0;



    /**
     * The default footer is read from an application string resource, so RootApplication must
     * already be set up. header stays null, and isPrintTag and isPrintWeight stay false.
     */
    public TagPrintSettings() {
        printerType = 0;
        templateID = 0;
        width = 40;
        height = 30;
        footer = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);
        mPrintList = new HashMap<>();
        direction = true;
        isPrintPrice = true;
        printMode = 0;
    }

    /**
     * An empty string passes; only null fails.
     */
    public static boolean isValidFooter(String footer) {
        return footer != null;
    }

    /**
     * Both bounds are inclusive. For example, 100x100 and 10x10 pass, while 9x30 and 40x101 fail.
     */
    public static boolean isValidSize(int width, int height) {
        return width >= 10 && width <= 100 && height >= 10 && height <= 100;
    }

    /**
     * Scope, printer type, template id and the print list are not compared. Settings that differ
     * only in those fields count as equal.
     */
    @Override
    public boolean equals(Object comparedObject) {
        //用于对象修改前后比较
        if (comparedObject == null) {
            return false;
        }
        if (!(comparedObject instanceof TagPrintSettings)){
            return false;
        }
        TagPrintSettings setting = (TagPrintSettings) comparedObject;
        if (width != setting.width) {
            return false;
        }
        if (height != setting.height) {
            return false;
        }
        if (!StringUtils.nullSafeEquals(footer,setting.footer)) {
            return false;
        }
        if (!StringUtils.nullSafeEquals(header,setting.header)) {
            return false;
        }
        if (direction != setting.direction) {
            return false;
        }


        if (isPrintTag != setting.isPrintTag){
            return false;
        }

        if (isPrintPrice != setting.isPrintPrice){
            return false;
        }
        if (printMode != setting.printMode) {
            return false;
        }

        if (isPrintWeight != setting.isPrintWeight) {
            return  false;
        }

        if (printRange != printRange){
            return  false;
        }

        return true;
    }

    public Map<String, ArrayList<String>> getAllPrintList() {
        return mPrintList;
    }

    public boolean getDirection() {
        return direction;
    }

    public String getFooter() {
        return footer;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The map is created when it is null. The method returns null when no list was stored for this
     * printer.
     */
    public ArrayList<String> getPrintList(String printerID) {
        if (mPrintList == null) {
            mPrintList = new HashMap<>();
        }
        return mPrintList.get(printerID);
    }

    public int getPrintMode(){
            return printMode;
    }

    public int getPrintRange(){
        return printRange;
    }

    @Override
    public int getPrinterType() {
        return printerType;
    }

    @Override
    public ArrayList<String> getProductTypeIgnoreList(String printerId,Context context) {
        ArrayList<PrinterSelection> mPrinterSelections;
        mPrinterSelections = PrintUsageManager.getInstance(context).getPrinterSelections();
        List<Long> productTypeIgnoreList = new ArrayList<>();
        for (PrinterSelection printerUsageConfig : mPrinterSelections) {
            if (printerUsageConfig.getPrinter().getIdentifier().equals(printerId)){
                productTypeIgnoreList.addAll(((PrinterUsageSelection.Tag)printerUsageConfig.getUsageSelection(PrinterUsage2.TAG)).getProductTypeIgnoreList());
                break;
            }
        }
        ArrayList<String> iGnoreList = new ArrayList<String>();
        for(Long lString: productTypeIgnoreList){
            iGnoreList.add(lString.toString());
        }
        return iGnoreList;
    }

    @Override
    public int getScope() {
        return scope;
    }

    public long getTemplateID() {
        return templateID;
    }

    public int getWidth() {
        return width;
    }

    /**
     * True for scope 0 or 1; for example, scope 2 gives false.
     */
    public boolean isInShopOrderPrintTag() {
        return scope == 0 || scope == 1;
    }

    public boolean isPrintPrice() {
        return isPrintPrice;
    }

    public boolean isPrintTag() {
        return isPrintTag;
    }


    public boolean isPrintWeight() {
        return isPrintWeight;
    }
    /**
     * True for scope 0 or 2; for example, scope 1 gives false.
     */
    public boolean isTakeAwayOrderPrintTag() {
        return scope == 0 || scope == 2;
    }

    /**
     * A second call with the same key replaces the earlier list.
     */
    public void putProductTypeIgnoreList(String deviceName, ArrayList<String> productTypeIgnoreList) {
        if (mPrintList == null) {
            mPrintList = new HashMap<>();
        }
        mPrintList.put(deviceName, productTypeIgnoreList);
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Replaces the whole map, and null is accepted. The lookup and put methods recreate an empty
     * map when it is null.
     */
    public void setPrintList(HashMap<String, ArrayList<String>> printList) {
        mPrintList = printList;
    }

    public void setPrintMode(int printMode){
        this.printMode = printMode;
    }

    public void setPrintPrice(boolean printPrice) {
        isPrintPrice = printPrice;
    }

    /**
     * Although this is an instance method, it writes the shared static field.
     */
    public void setPrintRange(int printRange){
        TagPrintSettings.printRange = printRange;
    }

    public void setPrintTag(boolean printTag) {
        isPrintTag = printTag;
    }

    public void setPrintWeight(boolean print) {
        this.isPrintWeight = print;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * No range check here; the presenter calls isValidSize before calling this.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTemplateID(long templateID) {
        this.templateID = templateID;
    }


}
