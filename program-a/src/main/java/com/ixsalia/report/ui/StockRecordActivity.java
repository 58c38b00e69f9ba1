/*
 * Stock-in record screen built on ReportRoot, whose data model is a StockInReport. onCreate sets
 * the title and filters, attaches the list header and adapter, and then calls showData. showData
 * clears the current rows, turns on scroll listening and fetches data after a network check. The
 * adapter fills eight cells per row from map keys and also computes an amount cell.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.stockin.StockInReport;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StockRecordActivity extends ReportRoot {
    private void setListView() {
        View inflate = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_stock_record_item_header, null);
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(inflate);

        // The adapter starts with an empty list, so the no_data view set below is what the user
        // sees until rows arrive.
        final ArrayList<HashMap<String, String>> data = new ArrayList<>();
        StockRecordAdapter adapter = new StockRecordAdapter(data);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(com.ixsalia.sapphire.R.id.no_data));
    }


    @NonNull
    @Override
    protected BaseReportModel getModel() {
        return new StockInReport(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.db.R.string.stock_in_record);
        setFilterDate(0, true);
        setListView();
        setOnClickListenerByShowType(null,null,0);
        setFilterOther(2);
        showData();
    }


    /**
     * This screen handles no extra handler messages.
     */
    @Override
    protected void setHanderOther(Message msg) {

    }

    @Override
    protected void showData() {
        // Old rows are cleared first, so fetched rows are not appended to stale data.
        clearData();
        setListViewScrllListener(true);
        // The connected flag is not checked; getData(true) runs whenever the callback fires.
        checkNetWork(true, connected -> getData(true));
    }

    private class StockRecordAdapter extends ReportRootKt.ReportListAdapter {

        public StockRecordAdapter(ArrayList<HashMap<String, String>> data) {
            // Keys and view ids pair by position, so "id" goes to recordID and "supplierName" goes
            // to tv_supplier. Both arrays must keep the same length and order.
            super(data, com.ixsalia.sapphire.R.layout.pos_stock_record_item,
                    new String[]{"id", "nDateTime", "sBarcode", "sProductName",
                            "fQuantity", "fPrice", "producedDate", "supplierName"},
                    new int[]{com.ixsalia.sapphire.R.id.recordID, com.ixsalia.sapphire.R.id.tv_date_title,
                            com.ixsalia.vip.R.id.tv_barcode_title, com.ixsalia.vip.R.id.tv_product_name,
                            com.ixsalia.sapphire.R.id.tv_stock_qty, com.ixsalia.sapphire.R.id.tv_cost_price,
                            com.ixsalia.sapphire.R.id.tv_produced_date, com.ixsalia.sapphire.R.id.tv_supplier});
        }

        @Override
        public void bindHolder(ReportRootKt.ReportListAdapter.ReportItemHolder holder, View convert, HashMap<String, String> data, int position) {
            super.bindHolder(holder, convert, data, position);
            // This cast holds because createHolder always returns a ViewHolder.
            TextView tvAmount = ((ViewHolder) holder).amount;
            // amount = quantity * unit price
            double amount = ToastUtil.parseDouble(data.get("fQuantity")) * ToastUtil.parseDouble(data.get("fPrice"));
            // For example, a quantity of "2.5" and a price of "4" give 10.0 before formatting.
            tvAmount.setText(ToastUtil.formatNumber(amount, 3));
        }

        @Override
        public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View root) {
            // The amount view is not in the adapter's id array, so only bindHolder fills it.
            TextView amount = root.findViewById(com.ixsalia.sapphire.R.id.tv_stock_amount);
            TextView qty = root.findViewById(com.ixsalia.sapphire.R.id.tv_stock_qty);
            TextView price = root.findViewById(com.ixsalia.sapphire.R.id.tv_cost_price);
            // The arguments follow the constructor's order (qty, amount, price), not the lookup
            // order above.
            return new ViewHolder(qty, amount, price);
        }

        class ViewHolder extends ReportRootKt.ReportListAdapter.ReportItemHolder {
            TextView amount;
            TextView qty;
            TextView price;

            public ViewHolder(TextView qty, TextView amount, TextView price) {
                this.qty = qty;
                this.amount = amount;
                this.price = price;
            }
        }
    }
}
