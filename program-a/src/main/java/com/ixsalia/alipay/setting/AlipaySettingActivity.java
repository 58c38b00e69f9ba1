/*
 * Shows a settings screen with one QR-code tile. onCreate sets up a custom title bar, binds the
 * container to its root view, styles and labels the tile, and then asks the presenter to load the
 * stored coupon flags.
 */
package com.ixsalia.alipay.setting;

import android.os.Bundle;
import android.view.Window;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.AbstractActivity;

public class AlipaySettingActivity extends AbstractActivity implements AlipaySettingView {
    /**
     * This activity is both the Context and the view for the presenter, so the presenter's
     * callbacks come back into the setters below.
     */
    private AlipaySettingPresenter presenter = new AlipaySettingPresenter(this, this);
    private AlipayContentContainer contentContainer = new AlipayContentContainer(R.id.linerlayout_alipay_content);

    private void initViews() {
        contentContainer.layout_alipay_qrcode.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle);
        bindView(contentContainer.layout_alipay_qrcode.bottomText, getString(R.string.pos_pay_type_alipay_barcode));
    }

    private void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title has to be requested before setContentView and filled in after it, or
        // the window rejects the feature.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(AlipayContentContainer.LAYOUT);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
        setTitleTextViewHideRightView(R.string.mainmenu_alipay_setting);
        // Binding must come before initViews, which reads the tile through the container.
        contentContainer.init(findViewById(contentContainer.getId()));
        initViews();
        setListeners();
        // Runs last so that the presenter's view callbacks find the views already bound.
        presenter.initData();
    }

    @Override
    public void setAlipayBarCode(boolean selected) {

    }

    @Override
    public void setAlipayQRCode(boolean selected) {

    }

    @Override
    public void setAccount(boolean selected) {

    }

    public void save() {

    }

    @Override
    public void setMeiTuanCoupons(boolean selected) {

    }

    @Override
    public void setDZDPCoupons(boolean selected) {

    }

    @Override
    public void setDPCoupons(boolean selected) {

    }
}
