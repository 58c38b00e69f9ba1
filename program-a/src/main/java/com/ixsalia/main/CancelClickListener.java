package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/*
      取消按钮监听事件
 */
class CancelClickListener implements View.OnClickListener {

    final SelectedEditProductDialog dialog;

    CancelClickListener(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Only an edited existing item triggers onReload. The dialog is cancelled in both
        // cases, after the callback.
        if (!dialog.isNewItem) { //不是新加的产品时才回调
            dialog.mCallback.onReload();
        }
        dialog.cancel();
    }
}
