package com.ixsalia.member.report;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.member.VipPointDetailActivity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.vip.R;

/**
 * An initial balance document of the member doc (VipDocActivity, charge type 370011), opened with
 * its "_id", "nDateTime" and kind ("recharge"): the member, the time and the balance set; Close
 * (InitialBalanceFinishListener) leaves.
 */
public class VipInitialBalanceDetailActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_vip_charge_doc_detail);
        setTitleTextView(R.string.initial_balance_detail_title);
        findViewById(R.id.btn_doc_close).setOnClickListener(new InitialBalanceFinishListener(this));
        ((TextView) findViewById(R.id.tv_doc_detail)).setText(VipPointDetailActivity.describe(this,
                getIntent().getLongExtra("_id", 0), getIntent().getLongExtra("nDateTime", 0), getIntent().getStringExtra("recharge")));
    }
}
