/*
 * Handles the button in the shop license dialog: with no balance left the login trace ends as a
 * failure, and otherwise login goes on to the next page.
 */
package com.ixsalia.login.view;

import android.app.Dialog;
import android.view.View;

import com.ixsalia.db.entity.ShopLicense;
import com.ixsalia.track.util.TrackViewHelper;

class ShopSettingClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;
    final ShopLicense shopInfo;
    final Dialog dialog;

    ShopSettingClickListener(LoginActivity loginActivity, ShopLicense shopInfo, Dialog dialog) {
        this.loginActivity = loginActivity;
        this.shopInfo = shopInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // A balance of zero counts as exhausted, and the dialog is dismissed on both paths.
        if (shopInfo.balance <= 0) {
            loginActivity.finishLoginTraceFailure("SHOP_SETTING");
            loginActivity.hideProgress();
        } else {
            loginActivity.goNextPage();
        }
        dialog.dismiss();
    }
}
