/*
 * Shows sales by hour, with a header row for each day, on top of ReportRoot, using
 * HourlyReportContext as the model. A list adapter maps five keys of each row map onto the views
 * of the period item layout, and header rows get their time cell rewritten. onCreate sets the
 * title, the date and user filters, the list, and the two show types before the first load.
 * Picking the product show type starts PeriodProductReport by class name instead of switching this
 * screen. showData clears the old rows, then loads through checkNetWork.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.hourly.HourlyReportContext;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The period sales report: sales per hour under a header per day. Its second show type opens the
 * period product report, whose first show type comes back here.
 */
public class PeriodReport extends ReportRoot {

    /**
     * These codes pair in order with the entries of the pos_report_period_type array, and code 1
     * is the initial show type.
     */
    private static final int SHOW_TYPE_PERIOD = 1;
    private static final int SHOW_TYPE_PRODUCT = 2;

    private void setListView() {
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), com.ixsalia.sapphire.R.layout.pos_report_period_item,
                new String[]{HourlyReportContext.KEY_TIME_RANGE, HourlyReportContext.KEY_ORDER_COUNT, HourlyReportContext.KEY_AMOUNT,
                        HourlyReportContext.KEY_AVERAGE_AMOUNT, HourlyReportContext.KEY_PRODUCT_QTY},
                new int[]{com.ixsalia.sapphire.R.id.period_time, com.ixsalia.sapphire.R.id.period_orders, com.ixsalia.sapphire.R.id.period_amount,
                        com.ixsalia.sapphire.R.id.period_average, com.ixsalia.sapphire.R.id.period_qty}) {
            @Override
            public void bindHolder(ReportRootKt.ReportListAdapter.ReportItemHolder holder, View convertView, HashMap<String, String> row, int position) {
                // A day's header row shows the day and its week day in the time column.
                if (BaseReportModel.isGroup(row)) {
                    ((TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.period_time)).setText(row.get("day") + " " + row.get("week"));
                }
            }

            @Override
            public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View view) {
                // The holder carries no views, so bindHolder finds them on each bind.
                return new ReportRootKt.ReportListAdapter.ReportItemHolder();
            }
        });
        // The no_data view replaces the list while the adapter holds no rows.
        listView.setEmptyView(findViewById(com.ixsalia.sapphire.R.id.no_data));
    }

    @NonNull
    @Override
    protected BaseReportModel getModel() {
        return new HourlyReportContext(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_period_title);
        setFilterDate(0, true);
        setFilterOther(filterOther_user);
        setListView();
        setOnClickListenerByShowType(getResources().getStringArray(com.ixsalia.sapphire.R.array.pos_report_period_type),
                new int[]{SHOW_TYPE_PERIOD, SHOW_TYPE_PRODUCT}, SHOW_TYPE_PERIOD);
        showData();
    }

    @Override
    protected boolean beforeChangeShowType() {
        // For the product code the other screen starts, and true is returned instead of deferring
        // to the base.
        if (getCurrentShowTypeCode() == SHOW_TYPE_PRODUCT) {
            ToastUtil.startActivity(this, "com.ixsalia.report.ui.PeriodProductReport");
            return true;
        }
        return super.beforeChangeShowType();
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        // Old rows are cleared first so stale data never shows during the load; the checkNetWork
        // callback ignores its argument and calls getData(true).
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true, unused -> getData(true));
    }
}
