/*
 * Click handler that swaps the settings screen's explanatory note for the account note, sliding
 * layouts left and bringing the account note in from the right, then tells the presenter the
 * account option is chosen.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AccountNoteClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    AccountNoteClickListener(OtherPaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(settingActivity.contentContainer.tv_qrcode_note.getView().getVisibility() == View.VISIBLE){
            settingActivity.hideView(settingActivity.contentContainer.tv_qrcode_note.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_account.getView());
            settingActivity.showViewFromRight(settingActivity.contentContainer.tv_account_note.getView());
        }
        // When the barcode note was showing, both the qrcode and account layouts move left, one
        // move more than in the qrcode-note branch above.
        if(settingActivity.contentContainer.tv_barcode_note.getView().getVisibility() == View.VISIBLE){
            settingActivity.hideView(settingActivity.contentContainer.tv_barcode_note.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_qrcode.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_account.getView());
            settingActivity.showViewFromRight(settingActivity.contentContainer.tv_account_note.getView());
        }
        // Runs whether or not a branch ran, so a click while the account note is already shown
        // still sets the account flag.
        settingActivity.presenter.setAccount(true);
    }
}
