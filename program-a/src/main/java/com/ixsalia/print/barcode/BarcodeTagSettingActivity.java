/*
 * Lets the user choose which fields a barcode label shows: product name, price, member price and
 * barcode. onCreate loads the current setting from BarcodeTagSettingsModel into mSetting, copies
 * its flags into the four switches, and only then attaches listeners. save stores mSetting through
 * the model and, on success, returns it as the "setting" extra with RESULT_OK. Pressing back with
 * unsaved changes shows a confirm dialog instead of leaving.
 */
package com.ixsalia.print.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.print.barcode.presenter.BarcodeTagSettingsModel;
import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

public class BarcodeTagSettingActivity extends AbstractActivity {
    private BarcodeTagSettingsModel mPresenter;
    BarCodeTagPrintSetting mSetting;
    /**
     * Bound in onCreate after the content view is set, because init needs the view found by this
     * id.
     */
    BarcodeTagSwitchesLayout container = new BarcodeTagSwitchesLayout(R.id.activity_barcode_tag_setting);

    private void initViews() {
        ((TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.pos_tag_setting);
        ((Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn)).setText(getString(com.ixsalia.vip.R.string.print_usage_save));
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveAndFinishClickListener(this));
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(new BackPressClickListener(this));

        container.productNameSwitch.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        container.productVipPriceSwitch.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        container.productPriceSwitch.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        container.productBarcodeSwitch.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);

        // With no loaded setting, the switches keep their layout defaults.
        if (null != mSetting) {
            container.productNameSwitch.checkBoxRight.getView().setChecked(mSetting.isPrintProductName());
            container.productVipPriceSwitch.checkBoxRight.getView().setChecked(mSetting.isPrintVipPrice());
            container.productPriceSwitch.checkBoxRight.getView().setChecked(mSetting.isPrintPrice());
            container.productBarcodeSwitch.checkBoxRight.getView().setChecked(mSetting.isPrintBarcode());
        }

        bindView(container.productNameSwitch.tvLeft, getString(R.string.pos_barcode_setting_productName));
        bindView(container.productPriceSwitch.tvLeft, getString(R.string.pos_barcode_setting_productPrice));
        bindView(container.productVipPriceSwitch.tvLeft, getString(R.string.pos_barcode_setting_productVipPrice));
        bindView(container.productBarcodeSwitch.tvLeft, getString(R.string.pos_barcode_setting_productBarcode));
    }

    private void intSetting() {
        mSetting = mPresenter.init();
    }

    /**
     * The result Intent is set only when the model reports the save succeeded, so a caller sees
     * RESULT_OK only for stored values. This method does not close the screen itself.
     */
    final void save() {
        if (mPresenter.saveSetting(mSetting)) {
            Intent result = new Intent();
            result.putExtra("setting", mSetting);
            setResult(RESULT_OK, result);
            ToastUtil.showToastRes(R.string.pos_toast_save_suc);
        } else {
            ToastUtil.showToastRes(R.string.pos_toast_save_fail);
        }
    }

    /**
     * Each field gets both a checkbox listener and a listener on the whole row, so tapping either
     * place is handled.
     */
    private void setListeners() {
        container.productNameSwitch.checkBoxRight.getView().setOnCheckedChangeListener(new PrintProductNameSwitchListener(this));
        container.productNameSwitch.getView().setOnClickListener(new PrintNameRowClickListener(this));
        container.productPriceSwitch.checkBoxRight.getView().setOnCheckedChangeListener(new PrintPriceSwitchListener(this));
        container.productPriceSwitch.getView().setOnClickListener(new PrintPriceRowClickListener(this));
        container.productVipPriceSwitch.checkBoxRight.getView().setOnCheckedChangeListener(new VipPriceSwitchListener(this));
        container.productVipPriceSwitch.getView().setOnClickListener(new VipPriceRowClickListener(this));
        container.productBarcodeSwitch.checkBoxRight.getView().setOnCheckedChangeListener(new PrintBarcodeSwitchListener(this));
        container.productBarcodeSwitch.getView().setOnClickListener(new PrintBarcodeRowClickListener(this));
    }

    private void showExitingDialog() {

        ConfirmDialog dialog = new ConfirmDialog(this, new SettingDialogCallback(this));
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessageText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Leaving directly happens only when the model reports no change from the stored setting;
        // otherwise the save prompt decides.
        if (mPresenter.isSettingChanged(mSetting)) {
            showExitingDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_barcode_tag_setting);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        // The container is looked up only after setContentView, so its id resolves inside the
        // inflated layout.
        container.init(findViewById(container.getId()));

        mPresenter = new BarcodeTagSettingsModel(this);
        intSetting();
        // initViews runs before setListeners, so the setChecked calls that load the saved values
        // do not fire the change listeners.
        initViews();

        setListeners();
    }
}
