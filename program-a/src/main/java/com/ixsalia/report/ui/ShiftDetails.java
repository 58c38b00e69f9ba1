/*
 * Shows one shift's cash summary and reprints its handover receipt. onCreate reads the shift's
 * start, end and user from T_SHIFT, then asks CashSummaryReportModel for that user's totals over
 * that span. The model's callback hands them to onCashSummaryDetailLoaded, which stores items and
 * amounts. print builds shift print tasks from whatever has loaded by then, or from an empty list
 * and zero totals before that.
 */
package com.ixsalia.report.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.auth.CashSummaryData;
import com.ixsalia.db.model.ShiftModel;
import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * One shift of the shift report: the cash summary of the user's sales from the shift's start to its
 * end, and a reprint of its handover receipt.
 */
public class ShiftDetails extends ActivityRoot {

    private static final String EXTRA_ID = "id";

    View printText;
    View printWait;
    boolean isPrint;
    private final Handler printHandler = new ShiftDetailsPrintHandler(this);
    private CashSummaryReportModel model;
    private CashSummaryAdapter adapter;
    private long beginTime;
    private long endTime;
    private ArrayList<CashSummaryItem> items = new ArrayList<>();
    /**
     * Three totals from the cash summary, zero until the model reports them.
     */
    private double[] amounts = new double[3];

    public static void start(Context context, long shiftId) {
        context.startActivity(new Intent(context, ShiftDetails.class).putExtra(EXTRA_ID, shiftId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.pos_report_shift_details);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.pos_report_shift_detail);
        // Defaults kept when no T_SHIFT row matches the id and shop: user 0, an empty name, and
        // zero start and end times.
        long userID = 0;
        String userName = "";
        // The shift's user, start and end come from its T_SHIFT row.
        ShiftModel shiftModel = new ShiftModel(this);
        // Both the id and the shop must match, so a shift of another shop is not found.
        Cursor cursor = shiftModel.getDatabase().rawQuery("select nShiftBeginTime,nShiftEndTime,nUserID,sUserName from T_SHIFT where _id=? and nShopID=?",
                new String[]{"" + getIntent().getLongExtra(EXTRA_ID, 0), shiftModel.getShopID()});
        try {
            if (cursor.moveToFirst()) {
                beginTime = cursor.getLong(0);
                endTime = cursor.getLong(1);
                userID = cursor.getLong(2);
                userName = cursor.getString(3);
            }
        } finally {
            // The cursor and the model are closed even if reading a column throws.
            cursor.close();
            shiftModel.close();
        }
        ((TextView) findViewById(com.ixsalia.sapphire.R.id.shift_details_info)).setText(userName);
        printText = findViewById(com.ixsalia.sapphire.R.id.shift_details_print_text);
        printWait = findViewById(com.ixsalia.sapphire.R.id.shift_details_print_wait);
        findViewById(com.ixsalia.sapphire.R.id.shift_details_print).setOnClickListener(new ShiftDetailsPrintClickListener(this));
        adapter = new CashSummaryAdapter(this, (GridView) findViewById(com.ixsalia.sapphire.R.id.shift_details_grid));

        // The filter spans exactly the shift's start to end and is narrowed to its user.
        ReportFilter.ReportFilterBuilder builder = new ReportFilter.ReportFilterBuilder(beginTime, endTime);
        builder.withUserId(userID);
        model = new CashSummaryReportModel(this);
        model.setCallback(new ShiftDetailsCashSummaryCallback(this));
        model.setParams(builder.create());
        model.resetData();
    }

    @SuppressWarnings("unchecked")
    void onCashSummaryDetailLoaded(ArrayList cashSummaryList, double[] totals, CashSummaryReportModel cashSummaryReportModel) {
        // A null list keeps the items already shown; a totals array shorter than three is ignored,
        // since print reads indexes 0 to 2.
        if (cashSummaryList != null) {
            items = cashSummaryList;
            adapter.updateItems(items);
        }
        if (totals != null && totals.length >= 3) {
            amounts = totals;
        }
    }

    /**
     * Prints the shift's handover receipt again; runs off the main thread and reports the end to
     * the print handler.
     */
    void print() {
        isPrint = true;
        try {
            // Totals go to CashSummaryData as amounts[0], amounts[2], amounts[1], not in array
            // order.
            List<PrintTask2> tasks = PrintJobPlanner.INSTANCE.createPrintTasks(
                    new CashSummaryData(beginTime, endTime, items, amounts[0], amounts[2], amounts[1]), "shift");
            PrintManager.INSTANCE.print(tasks);
            // 99 follows a finished print call, and 98 follows any exception from planning or
            // printing.
            printHandler.sendEmptyMessage(99);
        } catch (Exception e) {
            e.printStackTrace();
            printHandler.sendEmptyMessage(98);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model set up in onCreate.
        model.clear();
    }
}
