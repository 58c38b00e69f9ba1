/*
 * Reacts to a finished cash-summary detail load. It lets the filter save a shift for the current
 * moment and, when saving reports success, asks SyncManager2 to delete the shift under that same
 * timestamp. For types 1 and 3 it then posts an empty message to the downloader's charge handler.
 * On error it registers itself with CashSummaryHelper again.
 */
package com.ixsalia.pos;

import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback;
import com.ixsalia.sapphire.R;

import java.util.ArrayList;

class CashSummaryDetailListener implements CashSummaryCallback {
    final PosDownloaderAfterLogin downloader;
    final CashSummaryItem.ItemFilter filter;
    final int type;

    CashSummaryDetailListener(PosDownloaderAfterLogin downloader, CashSummaryItem.ItemFilter filter, int type) {
        this.downloader = downloader;
        this.filter = filter;
        this.type = type;
    }

    @Override
    public void onLoadCashSummaryDetail(ArrayList<CashSummaryItem> alCashSummary, double[] chargeSum, CashSummaryReportModel cashSummaryReport) {
        // A single timestamp is taken so that saveShift and deleteShift refer to exactly the same
        // moment.
        long posCompareTime = System.currentTimeMillis();
        if (filter.saveShift(posCompareTime, cashSummaryReport)) {
            SyncManager2.INSTANCE.deleteShift(posCompareTime, downloader.getString(R.string.pos_shift_title));
        }

        if (type == 1 || type == 3) {
            downloader.mChargeHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError() {
        CashSummaryHelper.register(this);
    }
}
