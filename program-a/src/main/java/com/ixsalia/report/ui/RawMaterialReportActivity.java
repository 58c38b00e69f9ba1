/*
 * Builds the raw material records screen on ReportRoot with RawMaterialReportModel. setListView
 * sets a four-column adapter and inserts a row of five type tags above the list, each with its own
 * TagClickListener. onCreate sets the filters and loads at once through showData, which clears the
 * rows and fetches after the network check.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.RawMaterialReportModel;
import com.ixsalia.sapphire.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 原料记录: the raw material stock records of the chosen range, newest first; the tags above the
 * list show every record or those of one type (sales and refunds, stock in, stock out, stock
 * count).
 */
public class RawMaterialReportActivity extends ReportRoot {

    private void setListView() {
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), R.layout.rawmat_report_item,
                new String[]{RawMaterialReportModel.KEY_TIME, RawMaterialReportModel.KEY_PRODUCT_NAME, RawMaterialReportModel.KEY_TYPE, RawMaterialReportModel.KEY_QUANTITY},
                new int[]{R.id.rawmat_report_time, R.id.rawmat_report_product, R.id.rawmat_report_type, R.id.rawmat_report_quantity}) {
            @Override
            public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View view) {
                return new ReportRootKt.ReportListAdapter.ReportItemHolder();
            }
        });
        // The tags row is inserted into the list's parent at the list's own index, pushing the
        // list down, so the tags sit directly above it.
        View tags = View.inflate(this, R.layout.rawmat_report_tags, null);
        int[] tagIds = {R.id.rawmat_tag_all, R.id.rawmat_tag_sale, R.id.rawmat_tag_in, R.id.rawmat_tag_out, R.id.rawmat_tag_count};
        for (int id : tagIds) {
            tags.findViewById(id).setOnClickListener(new TagClickListener(this));
        }
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(tags, parent.indexOfChild(listView));
    }

    @NonNull
    @Override
    protected BaseReportModel getModel() {
        // Type labels go to the model in a fixed order: sale, stock in, stock out, stock count.
        return new RawMaterialReportModel(this, new String[]{getString(R.string.rawmat_report_sale), getString(R.string.rawmat_op_in),
                getString(R.string.rawmat_op_out), getString(R.string.rawmat_op_count)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.rawmat_report_title);
        setFilterDate(0, false);
        setFilterOther(filterOther_user);
        setListView();
        // No show-type choices here: null titles and codes, starting at 0.
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        // Clears old rows before the reload; getData runs from the network check's callback.
        clearData();
        setListViewScrllListener(true);
        checkNetWork(true, unused -> getData(true));
    }
}
