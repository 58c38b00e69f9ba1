/*
 * Save button handler for a raw material edit. It records the click, then asks callback.save() for
 * an error message. On null it calls cancel, refreshes the list adapter, sets the stock-warning
 * flag and sends the callback's track data to the Zhuge analytics SDK; otherwise it shows the
 * message as a toast.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

class RawMaterialSaveClickListener implements View.OnClickListener {
    final RawMaterialListActivity.RawMaterialEditCallback callback;
    final RawMaterialListActivity listActivity;

    RawMaterialSaveClickListener(RawMaterialListActivity.RawMaterialEditCallback callback, RawMaterialListActivity listActivity) {
        this.callback = callback;
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // save() returns an error message, or null when saving succeeded
        String error = callback.save();

        // The success steps reach the list through callback.listActivity, and the analytics event
        // is sent only after the refresh and flag update.
        if (error == null) {
            callback.cancel();
            callback.listActivity.rawMaterialAdapter.refreshData();
            callback.listActivity.isSetWarningOfRawMaterialStock = true;
            ZhugeSDK analysisAgent = ZhugeSDK.getInstance();
            analysisAgent.track(callback.listActivity, callback.trackData);
        } else {
            ToastUtil.show(error);
        }
    }
}
