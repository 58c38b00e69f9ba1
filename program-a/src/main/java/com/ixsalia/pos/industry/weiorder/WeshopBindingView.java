/*
 * Callbacks that the Weshop binding logic uses to drive its screen. They cover the binding type,
 * QR code and auth details, page status and load results, messages and two kinds of progress
 * indicator, add mode, the web URL and a print preview.
 */
package com.ixsalia.pos.industry.weiorder;

import android.graphics.drawable.Drawable;

import com.ixsalia.pos.industry.weiorder.auth.AuthInfo;
import com.ixsalia.print.model.PrintContent;

public interface WeshopBindingView {

    void setBindingType(int type);

    void setQrcodeDrawable(Drawable drawable);

    void setAuthInfo(AuthInfo authInfo);

    boolean isAdd();

    void session_loss();

    void finishPage();

    void setPageStatus(int type);

    void loadFail();

    void loadSuccess();

    void showMessage(String msg);

    void showSaveResult();
    //loading
    void showProgress();
    void hideProgress();
    void showSaveProgress();
    void hideSaveProgress();

    void setAddMode(boolean addMode);

    void refreshQrcode();

    void showEmpty();

    void requestQrcode();
    void setUrl(String url);

    void setPreview(PrintContent transactionContent, int transactionId);
}
