/*
 * Builds the product sales report screen on ReportRoot, with ProductReport2 as its model.
 * setListView puts a header row of column titles over the list. For each of the four numeric
 * columns it also makes two hidden views carrying the ascending and descending sort tags; these go
 * into vSortViews and share one SortViewsClickListener. onCreate sets the filters, the list and
 * the two show types, and later reloads run through onChangeShowType and showData.
 */
package com.ixsalia.report.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.product.ProductReport2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The product sales report: quantity, amount, profit and profit rate per product or per category.
 * Tapping a column title sorts by it, a second tap turns the order round. Opened from the shift
 * screen it shows the shift user's sales.
 */
public class ProductReport extends ReportRoot {

    /**
     * Intent extras read back in onCreate; userID is read only when fromShift is true, and
     * defaults to 0.
     */
    private static final String EXTRA_FROM_SHIFT = "fromShift";
    private static final String EXTRA_USER_ID = "userID";

    /** The sort buttons; each one's tag is the order clause it stands for. */
    View[] vSortViews;
    private TextView nameTitle;

    public static void start(Activity activity, boolean fromShift, long userID) {
        Intent intent = new Intent(activity, ProductReport.class);
        intent.putExtra(EXTRA_FROM_SHIFT, fromShift);
        intent.putExtra(EXTRA_USER_ID, userID);
        activity.startActivity(intent);
    }

    private void setListView() {
        // The header reuses the row layout, so each title lines up with the row column it names.
        View title = View.inflate(this, com.ixsalia.sapphire.R.layout.pos_report_product_item, null);
        // Each entry holds the column title, then the ascending tag, then the descending tag;
        // entry i must match columnIds[i], since that view gets its text and its sort pair.
        String[][] columns = {
                {ProductReport2.headQty, " order by qty", " order by qty desc"},
                {ProductReport2.headQtyProportion, " order by amount", " order by amount desc"},
                {ProductReport2.headAmount, " order by profit", " order by profit desc"},
                {ProductReport2.headAmountProportion, "profit_percentage", "profit_percentage_desc "}};
        int[] columnIds = {com.ixsalia.sapphire.R.id.product_report_qty, com.ixsalia.sapphire.R.id.product_report_amount,
                com.ixsalia.sapphire.R.id.product_report_profit, com.ixsalia.sapphire.R.id.product_report_profit_percentage};
        ArrayList<View> sortViews = new ArrayList<>();
        SortViewsClickListener sortListener = new SortViewsClickListener(this);
        // Four columns give eight sort views, added as ascending then descending per column, and
        // vSortViews keeps that order.
        for (int i = 0; i < columns.length; i++) {
            TextView column = title.findViewById(columnIds[i]);
            column.setText(columns[i][0]);
            // Two hidden buttons per column, ascending then descending; the title toggles them.
            View ascending = new View(this);
            ascending.setTag(columns[i][1]);
            ascending.setOnClickListener(sortListener);
            View descending = new View(this);
            descending.setTag(columns[i][2]);
            descending.setOnClickListener(sortListener);
            sortViews.add(ascending);
            sortViews.add(descending);
            // The pair rides on the title's tag, so the title's click listener can reach both
            // views from the clicked view alone.
            column.setTag(new View[]{ascending, descending});
            column.setOnClickListener(new SortArrowClickListener(this));
        }
        vSortViews = sortViews.toArray(new View[0]);
        nameTitle = title.findViewById(com.ixsalia.sapphire.R.id.product_report_name);
        listView.addHeaderView(title);
        // Row maps are keyed by the same header constants used as titles, plus "name" for the
        // first column; the five keys map in order onto the five view ids.
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), com.ixsalia.sapphire.R.layout.pos_report_product_item,
                new String[]{"name", ProductReport2.headQty, ProductReport2.headQtyProportion, ProductReport2.headAmount, ProductReport2.headAmountProportion},
                new int[]{com.ixsalia.sapphire.R.id.product_report_name, com.ixsalia.sapphire.R.id.product_report_qty, com.ixsalia.sapphire.R.id.product_report_amount,
                        com.ixsalia.sapphire.R.id.product_report_profit, com.ixsalia.sapphire.R.id.product_report_profit_percentage}) {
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
        return new ProductReport2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_product_title);
        boolean fromShift = getIntent().getBooleanExtra(EXTRA_FROM_SHIFT, false);
        setFilterDate(0, true);
        setFilterOther(filterOther_user);
        setListView();
        if (fromShift) {
            setUserShift(getIntent().getLongExtra(EXTRA_USER_ID, 0));
        }
        // Show type 0 lists by product name and 1 by category, with 0 as the starting one.
        setOnClickListenerByShowType(new String[]{ProductReport2.headProductName, ProductReport2.headTypeName}, new int[]{0, 1}, 0);
    }

    @Override
    protected void onChangeShowType() {
        // The name column's title is read back from the model after the type is set, so it matches
        // the new grouping.
        reportModel.setShowType(getCurrentShowTypeCode());
        nameTitle.setText(((ProductReport2) reportModel).getTypeName());
        showData();
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        // Clearing first keeps old rows from staying under the new ones; getData runs only from
        // checkNetWork's callback, after the network check.
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true, unused -> getData(true));
    }
}
