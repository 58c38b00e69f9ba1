/*
 * Fills the open-box and sale-return password fields of AuthPasswordSetting from stored
 * preferences when clicked.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 加载开钱箱与退货密码
 */
class PasswordLoadClickListener implements View.OnClickListener {

    final AuthPasswordSetting setting;

    PasswordLoadClickListener(AuthPasswordSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        final IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(setting);
        // load must come before the getters, and close follows once both fields are filled.
        preferenceManager.load();
        setting.etOpenBoxPwd.setText(preferenceManager.getOpenBoxPassword());
        setting.etSaleReturnPwd.setText(preferenceManager.getSaleReturnPassword());
        preferenceManager.close();
    }
}
