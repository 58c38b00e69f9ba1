/*
 * Activity for the operating report, built on ReportRoot with an OperateReportModel as its model.
 * Its list rows show the day, amount, customer count, customer price, cup count, cup count average
 * and cup price average. onCreate sets the title and filters, builds the list and then calls
 * showData. showData clears the list and asks checkNetWork to run getData(true). setListView runs
 * before showData so the list already has its header rows and adapter when loading starts.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.operate.OperateReportModel;

import java.util.ArrayList;

public class OperateReport extends ReportRoot {

    /**
     * Adds two header rows: an inflated clickable head view, and a copy of the item layout whose
     * report_item is given the selector background and disabled.
     */
    private void setListView() {
        View view = View.inflate(this, com.ixsalia.db.R.layout.listview_headview_10500, null);
        view.setClickable(true);
        listView.addHeaderView(view);
        view = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_report_operate_item, null);
        View reportItem = view.findViewById(com.ixsalia.sapphire.R.id.report_item);
        reportItem.setBackgroundResource(com.ixsalia.db.R.drawable.setting_leftll_selector_10500);
        reportItem.setEnabled(false);
        listView.addHeaderView(view);
        // The adapter starts with an empty list. Each key in the String array is paired by index
        // with the view id at the same index, so both arrays must keep the same length and order.
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<>(), com.ixsalia.sapphire.R.layout.pos_report_operate_item, new String[]{"day", OperateReportModel.KEY_AMOUNT, OperateReportModel.KEY_CUSTOMER_COUNT, OperateReportModel.KEY_CUSTOMER_PRICE, OperateReportModel.KEY_CUP_COUNT, OperateReportModel.KEY_CUP_COUNT_AVERAGE, OperateReportModel.KEY_CUP_PRICE_AVERAGE}, new int[]{com.ixsalia.sapphire.R.id.date, com.ixsalia.sapphire.R.id.amount, com.ixsalia.sapphire.R.id.customerCount, com.ixsalia.sapphire.R.id.customerPrice, com.ixsalia.sapphire.R.id.cupCount, com.ixsalia.sapphire.R.id.cupCountAverage, com.ixsalia.sapphire.R.id.cupPriceAverage}) {
            @Override
            public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View view) {
                return new ReportRootKt.ReportListAdapter.ReportItemHolder();
            }
        });
        // ListView shows the no_data view whenever the adapter has no rows.
        listView.setEmptyView(findViewById(com.ixsalia.sapphire.R.id.no_data));
    }

    @NonNull
    @Override
    protected BaseReportModel getModel() {
        return new OperateReportModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_operate_title);
        setFilterDate(3, true);
        setFilterOther(1);
        setListView();
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        // The first-open flag is cleared on the first showData call, so later calls skip the
        // write.
        if (getIxsaliaPreferenceManager().isOperateReportFirstOpen())
            getIxsaliaPreferenceManager().setOperateReportFirstOpen(false);
        // Old rows are removed before the reload, so rows from an earlier filter are not mixed
        // with the new results.
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true, unused -> getData(true));
    }
}
