/*
 * Lists shift handovers on ReportRoot with ReportModel, one row per shift with user, end time,
 * imprest and total. A row tap opens ShiftDetails for the row's "id". onCreate sets the filters
 * and the list and loads through showData.
 */
package com.ixsalia.report.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportModel;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交班记录: the shift handovers of the chosen range, newest first.
 */
public class ShiftReport extends ReportRoot {

    private void setListView() {
        // Row maps are read by the four ReportModel keys, in the order of the four view ids.
        listView.setAdapter(new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), com.ixsalia.sapphire.R.layout.pos_report_shift_item,
                new String[]{ReportModel.USER_NAME, ReportModel.SHIFT_END_TIME, ReportModel.IMPREST, ReportModel.AMOUNT},
                new int[]{com.ixsalia.sapphire.R.id.shift_user, com.ixsalia.sapphire.R.id.shift_end,
                        com.ixsalia.sapphire.R.id.shift_imprest, com.ixsalia.sapphire.R.id.shift_total}) {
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
        return new ReportModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_shift);
        setFilterDate(0, false);
        setFilterOther(filterOther_user);
        setListView();
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    @Override
    protected boolean hasClickListenerOfListViewItem() {
        // True asks for per-row click listeners, which lead taps to onClickItem.
        return true;
    }

    @Override
    protected void onClickItem(View view) {
        super.onClickItem(view);
        // The row's holder is the view's tag; a row with no data opens nothing.
        HashMap<String, String> row = ((ReportRootKt.ReportListAdapter.ReportItemHolder) view.getTag()).getRowData();
        if (row != null) {
            // The "id" value is parsed into the shift id that ShiftDetails looks up in T_SHIFT.
            ShiftDetails.start(this, ToastUtil.parseLong(row.get("id")));
        }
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
