package com.ixsalia.print.type.net;

/**
 * The screen that changes a network printer's IP, as its presenter drives it.
 */
public interface ChangeIpView {
    void hideGenerateProgress();

    void hideModifyProgress();

    void notifyModifyFailed();

    void notifyModifySuccess();

    void setErrorInfo(String errorMessage);

    void setNewAddress(String newIp);

    void setOldAddress(String oldIp);

    void showGenerateProgress();

    void showModifyProgress();
}
