/*
 * Runs when the title save button is tapped, and does nothing unless the presenter validates. If
 * nothing changed, the screen closes with the success toast and without saving. If settings
 * changed, the screen closes only when save returns true; otherwise it stays open with no toast.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class SaveClickListener implements View.OnClickListener{
    final ScaleSettingActivity activity;
    SaveClickListener(ScaleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (activity.mPresenter.validate()) {
            if (activity.mPresenter.isChanged()) {
                //保存跟新
                if (activity.mPresenter.save()) {
                    ToastUtil.showToast(activity.getString(R.string.pos_save_success));
                    activity.finish();
                }
            } else {
                ToastUtil.showToast(activity.getString(R.string.pos_save_success));
                activity.finish();
            }
        }
    }
}
