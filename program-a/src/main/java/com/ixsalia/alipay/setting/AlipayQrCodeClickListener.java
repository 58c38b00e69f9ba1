/*
 * Handles a tap on the QR-code tile. It picks slide animations toward the QR-code position from
 * whichever note is visible. It then asks the presenter to select QR code, which clears bar code
 * and account and updates the views through the activity.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AlipayQrCodeClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    AlipayQrCodeClickListener(OtherPaySettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean isBarCodeVisible = settingActivity.contentContainer.tv_barcode_note.getView().getVisibility() == View.VISIBLE;
        if (isBarCodeVisible) {
            // Coming from bar code, the QR-code tile slides left while its note enters from the
            // right.
            settingActivity.hideView(settingActivity.contentContainer.tv_barcode_note.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_qrcode.getView());
            settingActivity.showViewFromRight(settingActivity.contentContainer.tv_qrcode_note.getView());
        }
        boolean isAccountVisible = settingActivity.contentContainer.tv_account_note.getView().getVisibility() == View.VISIBLE;
        if (isAccountVisible) {
            settingActivity.hideViewFromRight(settingActivity.contentContainer.tv_account_note.getView());

            // Coming from account, only the account tile slides right and the QR-code note enters
            // with showView.
            settingActivity.moveRight(settingActivity.contentContainer.layout_alipay_account.getView());

            settingActivity.showView(settingActivity.contentContainer.tv_qrcode_note.getView());
        }
        settingActivity.presenter.setAlipayQRCode(true);
    }
}
