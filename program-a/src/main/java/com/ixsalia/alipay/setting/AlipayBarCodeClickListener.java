/*
 * Handles a tap on the bar-code tile of the payment settings screen. It reads which note is
 * visible to learn the current choice and plays the matching slide animations. It then asks the
 * presenter to select bar code, which clears QR code and account and calls back into the activity
 * to change visibility.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AlipayBarCodeClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    AlipayBarCodeClickListener(OtherPaySettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The animations start before the presenter call below changes any visibility, so they act
        // on the layout of the old choice.
        boolean isQrCodeVisible = settingActivity.contentContainer.tv_qrcode_note.getView().getVisibility() == View.VISIBLE;
        if (isQrCodeVisible) {
            settingActivity.hideViewFromRight(settingActivity.contentContainer.tv_qrcode_note.getView());
            settingActivity.moveRight(settingActivity.contentContainer.layout_alipay_qrcode.getView());
            settingActivity.showView(settingActivity.contentContainer.tv_barcode_note.getView());
        }
        // Coming from account, both the QR-code and account tiles slide right, which is one tile
        // more than in the QR-code case above.
        boolean isAccountVisible = settingActivity.contentContainer.tv_account_note.getView().getVisibility() == View.VISIBLE;
        if (isAccountVisible) {
            settingActivity.hideViewFromRight(settingActivity.contentContainer.tv_account_note.getView());

            settingActivity.moveRight(settingActivity.contentContainer.layout_alipay_qrcode.getView());
            settingActivity.moveRight(settingActivity.contentContainer.layout_alipay_account.getView());

            settingActivity.showView(settingActivity.contentContainer.tv_barcode_note.getView());
        }
        settingActivity.presenter.setAlipayBarCode(true);
    }
}
