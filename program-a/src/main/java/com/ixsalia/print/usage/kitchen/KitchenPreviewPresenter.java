/*
 * Holds a working copy of the kitchen print settings and keeps the view and preview in step with
 * it. init loads the stored settings and pushes every value to the view. Each setter validates its
 * value, updates the copy, updates the matching view field and rebuilds the preview. isChanged
 * compares the copy with a fresh load, saveSettings stores it, and testPrint sends the content
 * built from it to every kitchen printer.
 */
package com.ixsalia.print.usage.kitchen;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintModel;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;

import java.util.ArrayList;
import java.util.List;

public class KitchenPreviewPresenter {
    private Context mContext;
    private KitchenPreviewView mView;
    private KitchenPrintModel mModel;
    private PrintManager printManager;
    private PrintUsageManager printerHelper;

    /**
     * Working copy of the settings. It stays null until init runs, so every setter and every other
     * method that uses it needs init to have run first.
     */
    private KitchenPrintSettings mSettings;

    public KitchenPreviewPresenter(Context context, KitchenPreviewView view) {
        mContext = context;
        mView = view;
        mModel = KitchenPrintModel.getInstance(mContext);
        printManager = PrintManager.INSTANCE;
        printerHelper = PrintUsageManager.getInstance(mContext);
    }

    // ====================
    //         设置项相关
    // ====================
    private void refreshPreview() {
        // Rebuilds the whole content list from the current settings each time; the width is passed
        // on so the view can lay out the preview.
        mView.setPreview(mModel.buildContent(mSettings), mSettings.getWidth());
    }

    /**
     * Sends every field to the view, not only the changed one, so the screen fully matches
     * mSettings after a load.
     */
    public void pushSettingsToView() {
        mView.setWidth(mSettings.getWidth());
        mView.setCopies(mSettings.getCopies());
        mView.setBottonLines(mSettings.getBottomLines());
        mView.setFontSize(mSettings.getFontSize());
        mView.setSplitProducts(mSettings.isSplitProducts());
        mView.setPreview(mModel.buildContent(mSettings), mSettings.getWidth());
    }

    public void init() {
        mSettings = mModel.load();
        pushSettingsToView();
    }

    /**
     * Loads the stored settings again and compares them with KitchenPrintSettings.equals, so this
     * only detects differences in the fields that equals checks.
     */
    public boolean isChanged() {
        KitchenPrintSettings other = mModel.load();
        return !mSettings.equals(other);
    }

    /**
     * All range setters share this pattern: an invalid value returns false before anything
     * changes, so the settings, the view and the preview stay as they were.
     */
    public boolean setBottomLines(int bottomLines) {
        if (KitchenPrintSettings.isValidBottomLine(bottomLines)) {
            mSettings.setBottomLines(bottomLines);
            mView.setBottonLines(bottomLines);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setCopies(int copies) {
        if (KitchenPrintSettings.isValidCopies(copies)) {
            mSettings.setCopies(copies);
            mView.setCopies(copies);
            refreshPreview();
            return true;
        }
        return false;
    }

    public boolean setFontSize(int fontSize) {
        if (KitchenPrintSettings.isValidFontSize(fontSize)) {
            mSettings.setFontSize(fontSize);
            mView.setFontSize(fontSize);
            refreshPreview();
            return true;
        }
        return false;
    }

    /**
     * No range check applies here, so this call always updates the settings and the preview and
     * returns true.
     */
    public boolean setSplitProducts(boolean splitProducts) {
        mSettings.setSplitProducts(splitProducts);
        mView.setSplitProducts(splitProducts);
        refreshPreview();
        return true;
    }

    public boolean setWidth(int width) {
        if (KitchenPrintSettings.isValidWidth(width)) {
            mSettings.setWidth(width);
            mView.setWidth(width);
            refreshPreview();
            return true;
        }
        return false;
    }

    // ====================
    //        测试打印
    // ====================
    public void testPrint(){
        // The content is built once and the same list is handed to each printer's task; if there
        // are no kitchen printers, nothing is printed.
        List<PrinterInfo> printers = printerHelper.getKitchenPrinters();
        ArrayList<PrintContent> printContents = mModel.buildContent(mSettings);
        for (PrinterInfo printerInfo : printers) {
            // Gets the printer from PrintManager.INSTANCE, the same object stored in printManager,
            // which then queues the task.
            PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createTask(printContents);
            printManager.print(printTask);
        }
    }

    // ====================
    //        保存设置
    // ====================
    public void saveSettings() {
        // Stores the working copy, so later isChanged calls compare against these saved values.
        mModel.save(mSettings);
    }
}
