/*
 * Operations a report screen offers for reloading data, toggling a progress indicator and showing
 * a message.
 */
package com.ixsalia.report.onlinepay;

public interface OnlinePayReportView {
    void showAllDatas();

    void showProgress();

    void hideProgress();

    void toastMsg(String msg);
}
