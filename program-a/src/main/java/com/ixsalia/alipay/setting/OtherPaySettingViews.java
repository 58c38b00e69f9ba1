/*
 * Holds the views of the payment settings layout, each wrapped by resource id so the activity and
 * its click listeners can reach them through one container. The note listeners read the visibility
 * of tv_qrcode_note and tv_barcode_note and move the qrcode and account rows, so these fields must
 * keep pointing at those layout ids.
 */
package com.ixsalia.alipay.setting;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.ViewHolder;

public class OtherPaySettingViews extends ViewHolder<RelativeLayout> {
    /**
     * Layout this holder is meant for; the constructor still takes its own layoutRes, so a caller
     * has to pass this value explicitly.
     */
    public static final int LAYOUT_ID = R.layout.pos_other_pay_setting_activity;
    public AlipayCheckboxItem layout_alipay_meituan_coupons = new AlipayCheckboxItem(R.id.layout_alipay_meituan_coupons);
    public AlipayCheckboxItem layout_alipay_dzdp_coupons = new AlipayCheckboxItem(R.id.layout_alipay_dzdp_coupons);
    public AlipayCheckboxItem layout_alipay_dp_coupons = new AlipayCheckboxItem(R.id.layout_alipay_dp_coupons);

    public AlipayCheckboxItem layout_alipay_barcode = new AlipayCheckboxItem(R.id.layout_alipay_barcode);
    public AlipayCheckboxItem layout_alipay_qrcode = new AlipayCheckboxItem(R.id.layout_alipay_qrcode);
    public AlipayCheckboxItem layout_alipay_account = new AlipayCheckboxItem(R.id.layout_alipay_account);
    /**
     * Unlike the other two notes, this one is held as a LinearLayout rather than a TextView.
     */
    public ViewHolder<LinearLayout> tv_barcode_note = new ViewHolder<>(R.id.tv_barcode_note);
    public ViewHolder<Button> btn_buy_scanner = new ViewHolder<>(R.id.btn_buy_scanner);
    public ViewHolder<TextView> tv_qrcode_note = new ViewHolder<>(R.id.tv_qrcode_note);
    public ViewHolder<TextView> tv_account_note = new ViewHolder<>(R.id.tv_account_note);

    public OtherPaySettingViews(int layoutRes) {
        super(layoutRes);
    }
}
