package com.sankuai.erp.retail.member.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.BaseActivity;

/**
 * Stand-in for the SMS package's checkout page, which hands the trade number and pay token to a
 * payment (cashier) SDK that this code base doesn't hold. Like a billing stand-in it answers unpaid:
 * it says online payment isn't available and finishes with RESULT_CANCELED.
 */
public class PayActivity extends BaseActivity {
    public static final String EXTRA_TRADE_NO = "tradeNo";
    public static final String EXTRA_PAY_TOKEN = "payToken";

    public static void request(String tradeNo, String payToken, Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_TRADE_NO, tradeNo);
        intent.putExtra(EXTRA_PAY_TOKEN, payToken);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tradeNo = getIntent().getStringExtra(EXTRA_TRADE_NO);
        String payToken = getIntent().getStringExtra(EXTRA_PAY_TOKEN);
        if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(payToken)) {
            MemberAppUtil.shortToast(R.string.member_pay_unavailable);
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
