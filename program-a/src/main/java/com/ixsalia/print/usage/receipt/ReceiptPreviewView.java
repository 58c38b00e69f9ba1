/*
 * Display contract the presenter drives: one setter per receipt setting, plus setPreview, which
 * takes the content to draw together with the paper width.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.print.model.PrintContent;

public interface ReceiptPreviewView {

    void setWidth(int width);

    void setPreview(PrintContent printContent, int width);

    void setCopies(int copies);

    void setPageHeader(String pageHeader);

    void setLogo(int logoType);

    void setQrCode(int qrCodeType);

    void setDelay(int delay);

    void setTitleSize(int size);

    void setShowMemberPrice(boolean checked);

    void setPrintProductDiscountPrice(boolean checked);

    void setShowPrice(int priceType);

    void setFontSize(int size);

    void setPageFooter(String pageFooter);

    void setBottomMargin(int margin);
}
