/*
 * Reason filter dialog callback: it applies the chosen check reasons to the report and redraws it.
 */
package com.ixsalia.report.ui;

import android.app.Dialog;

import com.ixsalia.db.inface.DialogDataCallback;

import java.util.ArrayList;

class ReasonFilterCallback implements DialogDataCallback<ReportRoot.CheckReasonEntity> {
    final ReportRoot reportRoot;

    ReasonFilterCallback(ReportRoot root) {
        reportRoot = root;
    }

    @Override
    public void onResult(Dialog dialog, ArrayList<ReportRoot.CheckReasonEntity> arrayList) {
        // The filter is updated before showData, so the redraw uses the new reasons.
        reportRoot.onChangeFilterReason(arrayList, false);
        reportRoot.showData();
    }
}
