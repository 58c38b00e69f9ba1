/*
 * Holds a working copy of the tag print settings and keeps the preview view in step with it. init
 * loads the settings from the print helper and draws every field. The setters then change the copy
 * and redraw the preview, and saveSettings writes the copy back. isChanged compares the copy with
 * what the helper currently reports.
 */
package com.ixsalia.print.usage.receipttag;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.tag.TagPreviewView;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;

import java.util.List;

public class ReceiptTagPresenter {
    private Context mContext;
    private TagPreviewView mView;
    private TagPrintHelper printModel;
    /**
     * Null until init runs, so calling any setter, refreshView or testPrint before init throws a
     * NullPointerException.
     */
    private TagPrintSettings mSettings;

    public ReceiptTagPresenter(Context mContext, TagPreviewView view) {
        this.mContext = mContext;
        mView = view;
        printModel = TagPrintHelper.getInstance(mContext);
    }

    private void updatePreview(){
        // Only the first generated content is shown. An empty list would make get(0) throw.
        PrintContent content = printModel.getPrintContents(mSettings).get(0);
        mView.setPreview(content);
    }

    public void setPrintTag(boolean isPrint) {
        mSettings.setPrintTag(isPrint);
    }

    public void refreshView() {
        mView.setSize(mSettings.getWidth(), mSettings.getHeight());
        mView.setDirection(mSettings.getDirection());
        mView.setFooter(mSettings.getFooter());
        mView.setPrintCheck(mSettings.isPrintTag());
        PrintContent preview = printModel.getPrintContents(mSettings).get(0);
        mView.setPreview(preview);
    }

    public void init() {
        mSettings = printModel.getSettings();
        refreshView();
    }

    public boolean isChanged(){
        TagPrintSettings realSetting = printModel.getSettings();
        // Reports a change whenever equals finds any difference between the working copy and the
        // helper's current settings.
        return !mSettings.equals(realSetting);
    }

    public boolean setDirection(boolean direction) {
        mSettings.setDirection(direction);
        updatePreview();
        // Direction has no validity check, so this always succeeds.
        return true;
    }

    public boolean setFooter(String text) {
        // Rejected text leaves both the settings and the preview untouched and returns false, so
        // the caller can react.
        if (TagPrintSettings.isValidFooter(text)) {
            mSettings.setFooter(text);
            updatePreview();
            return true;
        }
        return false;
    }
    public boolean setSize(int width, int height) {
        if(TagPrintSettings.isValidSize(width,height)){
            mSettings.setSize(width, height);
            // Unlike the footer, a size change is also pushed to the view's size display, because
            // updatePreview only redraws the content.
            mView.setSize(width, height);
            updatePreview();
            return true;
        }
        return false;
    }


    public void testPrint(){
        List<?> mAllPrinter = printModel.getPrintContents(mSettings);
        // Test-prints the same first content the preview shows, built from the unsaved working
        // settings.
        printModel.print((PrintContent) mAllPrinter.get(0));
    }

    public void saveSettings(){
        printModel.saveSettings(mSettings);
    }

}
