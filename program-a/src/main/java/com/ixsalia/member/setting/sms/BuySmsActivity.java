package com.ixsalia.member.setting.sms;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.vip.R;

/**
 * 短信购买: opened with the number of messages left under "SMS_QUANTITY_LEFT" (a missing extra
 * reads as 0), which it shows. The coupon amount and its minimum spend are kept as the coupon
 * row reports them.
 */
public class BuySmsActivity extends ActivityRoot {

    static final String EXTRA_SMS_QUANTITY_LEFT = "SMS_QUANTITY_LEFT";

    private int smsQuantityLeft;
    private double couponAmount;
    private double couponMinAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_buy_sms);
        TitleBar2 titleBar = TitleBar2.create(this);
        titleBar.tvTitle.setText(R.string.vip_buy_sms);

        smsQuantityLeft = getIntent().getIntExtra(EXTRA_SMS_QUANTITY_LEFT, 0);
        TextView quantityLeftView = findViewById(R.id.tv_sms_quantity_left);
        quantityLeftView.setText(getString(R.string.vip_sms_quantity_left, String.valueOf(smsQuantityLeft)));
    }

    void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    void setCouponMinAmount(double couponMinAmount) {
        this.couponMinAmount = couponMinAmount;
    }
}
