/*
 * Display contract the presenter drives: one setter per kitchen print setting, plus a preview
 * setter that takes the built print content and the printer width.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;

public interface KitchenPreviewView {
    void setWidth(int widthMm);
    void setCopies(int copies);
    void setBottonLines(int bottonLines);
    void setFontSize(int fontSize);
    void setSplitProducts(boolean splitProducts);

    void setPreview(ArrayList<PrintContent> table, int printerWidth);
}
