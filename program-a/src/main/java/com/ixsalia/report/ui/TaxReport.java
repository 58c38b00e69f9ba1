/*
 * Shows the tax report on ReportRoot with TaxReportModel: a four-column list of name, order count,
 * base amount and tax amount, with the no-data view when it is empty. onCreate sets a date filter
 * and a user filter with no show types, then loads at once. showData clears the rows and fetches
 * again after the network check.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.TaxReportModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tax report: per tax, the orders, taxed amount and tax of the chosen range.
 */
public class TaxReport extends ReportRoot {

    private void setListView() {
        // Keys and view ids pair up by position, so reordering one array needs the same change in
        // the other.
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), com.ixsalia.sapphire.R.layout.pos_report_tax_item,
                new String[]{TaxReportModel.KEY_NAME, TaxReportModel.KEY_ORDER_COUNT, TaxReportModel.KEY_BASE_AMOUNT, TaxReportModel.KEY_TAX_AMOUNT},
                new int[]{com.ixsalia.sapphire.R.id.tax_name, com.ixsalia.sapphire.R.id.tax_orders,
                        com.ixsalia.sapphire.R.id.tax_base, com.ixsalia.sapphire.R.id.tax_amount}) {
            @Override
            public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View view) {
                return new ReportRootKt.ReportListAdapter.ReportItemHolder();
            }
        });
        listView.setEmptyView(findViewById(com.ixsalia.sapphire.R.id.no_data));
    }

    @NonNull
    @Override
    protected BaseReportModel getModel() {
        return new TaxReportModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_tax_title);
        setFilterDate(0, false);
        setFilterOther(filterOther_user);
        setListView();
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        // Clearing first keeps the old rows from mixing with the new ones.
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true, unused -> getData(true));
    }
}
