package com.ixsalia.report.onlinepay;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.date.DateHelper;
import com.ixsalia.vip.R;

/**
 * Detail of one online payment, opened from the online payment report and from the main screen.
 * It shows the order number, pay type, amount, time, cashier and status text that the opener
 * puts into the extras ("sOrderNo", "sPayType", "fAmount", "nDateTime", "sUserName",
 * "sStatusText").
 */
public class OnlinePayReportDetailActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay_report_detail);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        ((TextView) findViewById(R.id.tvOrderNo)).setText(extras.getString("sOrderNo"));
        ((TextView) findViewById(R.id.tvPayType)).setText(extras.getString("sPayType"));
        ((TextView) findViewById(R.id.tvAmount)).setText(extras.getString("fAmount"));
        ((TextView) findViewById(R.id.tvDateTime)).setText(DateHelper.formatRelativeDate(
                String.valueOf(extras.getLong("nDateTime")), RootApplication.getApplication()));
        ((TextView) findViewById(R.id.tvUserName)).setText(extras.getString("sUserName"));
        ((TextView) findViewById(R.id.tvStatus)).setText(extras.getString("sStatusText"));
    }
}
