/*
 * Presenter for the receipt preview screen. It holds the ReceiptPrintSettings under edit, pushes
 * each change to the ReceiptPreviewView and redraws the preview from ReceiptPrinter's first print
 * content. init must run before any setter, because mSettings stays null until then. Setters
 * guarded by a ReceiptPrintSettings validity check return false and change nothing for rejected
 * values; the unguarded ones always return true. isChanged compares against settings fetched from
 * the model again, saveSettings writes them back, and testPrint prints the current unsaved state.
 */
package com.ixsalia.print.usage.receipt;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;

import java.util.ArrayList;

public class ReceiptPreviewPresenter {
    private Context mContext;
    private ReceiptPreviewView mView;
    private PrintUsageManager printUsage;

    private PrintManager printManager;
    /**
     * Settings being edited: set by init, and every setter mutates this object directly.
     */
    private ReceiptPrintSettings mSettings;
    private ReceiptPrinter mModel;

    public ReceiptPreviewPresenter(Context context, ReceiptPreviewView view) {
        mContext = context;
        mView = view;
        mModel = ReceiptPrinter.getInstance(mContext);
        printManager = PrintManager.INSTANCE;
        this.printUsage = PrintUsageManager.getInstance(mContext);
    }

    /**
     * The preview is the first element of getPrintContents for the current settings, or a blank
     * PrintContent when that list is empty, drawn at the current width.
     */
    private void updatePreview() {
        mView.setPreview(mModel.getPrintContents(mSettings).size() > 0 ? mModel.getPrintContents(mSettings).get(0) : new PrintContent(), mSettings.getWidth());
    }

    /**
     * Copies every field of mSettings into the view and then the preview, so the whole screen
     * matches the settings in one pass; it needs mSettings to be set.
     */
    public void refreshView() {
        //初始化布局数据
        mView.setWidth(mSettings.getWidth());
        mView.setCopies(mSettings.getCopies());
        mView.setPageHeader(mSettings.getTitle());
        mView.setLogo(mSettings.getLogoType());
        mView.setQrCode(mSettings.getQrCodeType());
        mView.setPageFooter(mSettings.getBottom());
        mView.setBottomMargin(mSettings.getBottomLines());
        mView.setTitleSize(mSettings.getTitleFontSize());
        mView.setFontSize(mSettings.getProductFontSize());
        mView.setShowPrice(mSettings.getPriceType());
        mView.setShowMemberPrice(mSettings.isShowMemberPrice());
        mView.setPrintProductDiscountPrice(mSettings.isPrintProductDiscountPrice());
        mView.setPreview(mModel.getPrintContents(mSettings).size() > 0 ? mModel.getPrintContents(mSettings).get(0) : new PrintContent(), mSettings.getWidth());
        mView.setDelay(mSettings.getDelay());
    }

    /**
     * Loads settings from the model before the first refresh; a setter called before this throws
     * NullPointerException on mSettings.
     */
    public void init() {
        mSettings = mModel.getSettings();
        refreshView();
    }

    /**
     * True when the edited settings differ by equals from what the model returns now, for example
     * after setCopies(2) when the stored value is 1.
     */
    public boolean isChanged() {
        ReceiptPrintSettings settings = mModel.getSettings();
        return !mSettings.equals(settings);
    }

    /**
     * No validation: type and path are stored as given, so setLogo(0, null) stores type 0 with a
     * null path.
     */
    public boolean setLogo(int logoType, String logoPath) {
        mSettings.setLogoType(logoType);
        mSettings.setLogo(logoPath);
        mView.setLogo(logoType);
        updatePreview();
        return true;
    }

    public boolean setQrCode(int qrCodeType, String qrCodePath) {
        mSettings.setQrCodeType(qrCodeType);
        mSettings.setQrcode(qrCodePath);
        mView.setQrCode(qrCodeType);
        updatePreview();
        return true;
    }

    /**
     * One copy or fewer forces delay to 0 in both the settings and the view: setCopies(1) after
     * delay 3 leaves delay 0, while setCopies(2) keeps 3.
     */
    public boolean setCopies(int copies) {
        if (ReceiptPrintSettings.isValidCopies(copies)) {
            mSettings.setCopies(copies);
            if (copies <= 1) {
                mSettings.setDelay(0);
                mView.setDelay(0);
            }
            mView.setCopies(copies);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * Unlike copies, the delay is stored with no validity check.
     */
    public boolean setDelay(int delay) {
        mSettings.setDelay(delay);
        mView.setDelay(delay);
        updatePreview();
        return true;
    }

    public boolean setFontSize(int fontSize) {
        if (ReceiptPrintSettings.isValidFontSize(fontSize)) {
            mSettings.setProductFontSize(fontSize);
            mView.setFontSize(fontSize);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * Stores the footer and redraws the preview without calling the view; setHeader below works
     * the same way for the title.
     */
    public boolean setFooter(String footer) {
        if (ReceiptPrintSettings.isValidFooter(footer)) {
            mSettings.setBottom(footer);
            updatePreview();
            return true;
        }
        return false;
    }

    public boolean setHeader(String header) {
        if (ReceiptPrintSettings.isValidHeader(header)) {
            mSettings.setTitle(header);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * The price type is stored and shown with no validity check.
     */
    public boolean setPriceType(int priceType) {
        mSettings.setPriceType(priceType);
        mView.setShowPrice(priceType);
        updatePreview();
        return true;
    }

    public void setPrintProductDiscountPrice(boolean checked) {
        mSettings.setPrintProductDiscountPrice(checked);
        mView.setPrintProductDiscountPrice(checked);
        updatePreview();
    }

    public void setShowMemberPrice(boolean checked) {
        mSettings.setShowMemberPrice(checked);
        mView.setShowMemberPrice(checked);
        updatePreview();
    }

    /**
     * The title size uses the same isValidFontSize check as the product font size.
     */
    public boolean setTitleSize(int titleSize) {
        if (ReceiptPrintSettings.isValidFontSize(titleSize)) {
            mSettings.setTitleFontSize(titleSize);
            mView.setTitleSize(titleSize);
            updatePreview();
            return true;
        }
        return false;
    }

    public boolean setWidth(int width) {
        if (ReceiptPrintSettings.isValidWidth(width)) {
            mSettings.setWidth(width);
            mView.setWidth(width);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * Builds contents from the unsaved settings, lets ReceiptPrinter turn them into tasks and
     * hands those to PrintManager.INSTANCE, so a test print shows edits before they are saved.
     */
    public void testPrint() {
        ArrayList<PrintContent> contents = mModel.getPrintContents(mSettings);
        ArrayList<PrintTask2> printTasks = mModel.getPrintTasks(contents, mSettings);
        PrintManager.INSTANCE.print(printTasks);
    }

    public boolean setBottomLines(int lines) {
        if (ReceiptPrintSettings.isValidBottomLine(lines)) {
            mSettings.setBottomLines(lines);
            mView.setBottomMargin(lines);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * Persists the edited settings through the model; this is the only write path in the
     * presenter.
     */
    public void saveSettings() {
        mModel.saveSettings(mSettings);
    }
}
