/*
 * Saves the kitchen print screen's not-print id list when its title-bar help button is clicked:
 * the click is tracked, the list is stored under the "NOT_PRINT" key, the preference manager is
 * closed, and a success toast is shown.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    private final KitchenPrintSetting kitchenPrintSetting;

    SaveClickListener(KitchenPrintSetting kitchenPrintSetting) {
        this.kitchenPrintSetting = kitchenPrintSetting;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(kitchenPrintSetting);
        sp.put("NOT_PRINT", kitchenPrintSetting.listNotPrint);
        sp.close();
        ToastUtils.INSTANCE.showToast(kitchenPrintSetting, kitchenPrintSetting.getString(R.string.successfully_saved));
    }
}
