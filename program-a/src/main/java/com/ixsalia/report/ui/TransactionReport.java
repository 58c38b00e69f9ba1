/*
 * Lists orders on ReportRoot with TransactionReportModel, under a header row of column titles. A
 * row tap opens TransactionDetails for that order with REQUEST_DETAILS, and a RESULT_OK return for
 * that request reloads the list through showData. ReturnModeReport reuses this screen with row
 * listeners turned off and its own item click.
 */
package com.ixsalia.report.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.TransactionReportModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The transaction report: the orders of the chosen range, newest first. A row opens the order's
 * details, and the list reloads when they come back changed.
 */
public class TransactionReport extends ReportRoot {

    /**
     * Request code matched in onActivityResult; results for any other code do not reload.
     */
    private static final int REQUEST_DETAILS = 1201;

    private void setListView() {
        // The header reuses the row layout, disabled and filled with the column names, so the
        // titles sit above their columns.
        View title = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_report_transaction_item, null);
        title.setEnabled(false);
        ((TextView) title.findViewById(com.ixsalia.sapphire.R.id.transaction_time)).setText(com.ixsalia.sapphire.R.string.pos_report_transaction_export_time);
        ((TextView) title.findViewById(com.ixsalia.sapphire.R.id.transaction_order_no)).setText(com.ixsalia.sapphire.R.string.pos_report_transaction_details_orderNo);
        ((TextView) title.findViewById(com.ixsalia.sapphire.R.id.transaction_products)).setText(com.ixsalia.sapphire.R.string.pos_report_transaction_export_product);
        ((TextView) title.findViewById(com.ixsalia.sapphire.R.id.transaction_qty)).setText(com.ixsalia.sapphire.R.string.pos_report_product_listViewHead_qty);
        ((TextView) title.findViewById(com.ixsalia.sapphire.R.id.transaction_amount)).setText(com.ixsalia.sapphire.R.string.pos_report_cashsummary_head_amount);
        listView.addHeaderView(title);
        // Five keys map in order onto five view ids; the order number key is also what onClickItem
        // reads.
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), com.ixsalia.sapphire.R.layout.pos_report_transaction_item,
                new String[]{TransactionReportModel.KEY_TIME, TransactionReportModel.KEY_ORDER_NO, TransactionReportModel.KEY_PRODUCT_NAMES, TransactionReportModel.KEY_QTY, TransactionReportModel.KEY_AMOUNT},
                new int[]{com.ixsalia.sapphire.R.id.transaction_time, com.ixsalia.sapphire.R.id.transaction_order_no, com.ixsalia.sapphire.R.id.transaction_products, com.ixsalia.sapphire.R.id.transaction_qty, com.ixsalia.sapphire.R.id.transaction_amount}) {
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
        return new TransactionReportModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_transaction_title);
        setFilterDate(0, true);
        setFilterOther(filterOther_user);
        setListView();
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    @Override
    protected boolean hasClickListenerOfListViewItem() {
        // True asks for per-row click listeners leading to onClickItem; ReturnModeReport returns
        // false so it can pick orders instead.
        return true;
    }

    @Override
    protected void onClickItem(View view) {
        super.onClickItem(view);
        // The row data comes from the holder on the view's tag; a row without data opens nothing.
        HashMap<String, String> row = ((ReportRootKt.ReportListAdapter.ReportItemHolder) view.getTag()).getRowData();
        if (row != null) {
            // Details need both the order number and the order time from the row; the screen opens
            // as a normal order and is started for a result, so its return can trigger a reload.
            TransactionDetails.startForResult(this, row.get(TransactionReportModel.KEY_ORDER_NO),
                    row.get(TransactionReportModel.KEY_ORDER_TIME), TransactionDetails.TYPE_NORMAL_ORDER, REQUEST_DETAILS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen reloads; a cancelled return leaves the rows as
        // they are.
        if (requestCode == REQUEST_DETAILS && resultCode == RESULT_OK) {
            showData();
        }
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        // Clears old rows before fetching again after the network check.
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true, unused -> getData(true));
    }
}
