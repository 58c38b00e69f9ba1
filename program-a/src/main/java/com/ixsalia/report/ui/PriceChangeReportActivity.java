/*
 * Lists price change records on top of ReportRoot, using PriceChangeReportModel as the model and
 * the user filter. The adapter maps four row keys pairwise onto four views, and there are no show
 * type choices. showData clears the rows, then loads through checkNetWork.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.PriceChangeReportModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调价记录: the price changes of the chosen range, newest first.
 */
public class PriceChangeReportActivity extends ReportRoot {

    private void setListView() {
        // Keys and view ids pair by position, so both arrays must keep the same order and length.
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), com.ixsalia.sapphire.R.layout.pos_report_price_change_item,
                new String[]{PriceChangeReportModel.KEY_TIME, PriceChangeReportModel.KEY_ORDER_NO, PriceChangeReportModel.KEY_PRODUCT_NAME, PriceChangeReportModel.KEY_PRICE},
                new int[]{com.ixsalia.sapphire.R.id.price_change_time, com.ixsalia.sapphire.R.id.price_change_order_no,
                        com.ixsalia.sapphire.R.id.price_change_product, com.ixsalia.sapphire.R.id.price_change_price}) {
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
        return new PriceChangeReportModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_price_change_title);
        setFilterDate(0, false);
        setFilterOther(filterOther_user);
        setListView();
        // Null labels and codes with 0 leave this screen without show type choices.
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        clearData();
        setListViewScrllListener(true);
        // The network check runs before the load; its callback ignores its argument and calls
        // getData(true).
        checkNetWork(true, unused -> getData(true));
    }
}
