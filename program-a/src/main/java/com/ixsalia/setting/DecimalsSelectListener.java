/*
 * Applies a decimals choice. The chosen item's text is parsed to an int and stored in PosSettings,
 * then a hint toast follows; for example, item "2" stores 2.
 */
package com.ixsalia.setting;

import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.ToastUtil;

class DecimalsSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final SettingDecimals settingDecimals;

    DecimalsSelectListener(SettingDecimals settingDecimals) {
        this.settingDecimals = settingDecimals;
    }

    @Override
    public void onItemSelected(SelectDialog2 dlg, int position, CharSequence charSequence) {
        PosSettings.getInstance().setDecimals(ToastUtil.parseInt(charSequence.toString()));
        ToastUtil.showToast(R.string.pos_change_decimals_hint);
    }
}
