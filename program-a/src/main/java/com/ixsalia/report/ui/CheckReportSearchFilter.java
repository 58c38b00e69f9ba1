/*
 * Input filter that keeps newlines out of the barcode field and moves focus to the search button
 * when one arrives.
 */
package com.ixsalia.report.ui;

import android.text.InputFilter;
import android.text.Spanned;

//限制String不能包含回车键
class CheckReportSearchFilter implements InputFilter {
    private final CheckReport checkReport;

    CheckReportSearchFilter(CheckReport checkReport) {
        this.checkReport = checkReport;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // An empty result drops the whole inserted chunk; null keeps the input as typed.
        if (source.toString().contains("\n")) {
            checkReport.iv_product_check_search.requestFocus();
            return "";
        }
        return null;
    }

}
