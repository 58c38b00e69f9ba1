/*
 * Opens a selection dialog of photo sources for the fragment. It offers take and select when
 * checkCameraEnable is set, and only select otherwise. The choice goes to
 * PhotoSourceSelectListener, which reads this listener's fragment field and undoes the index shift
 * of the shorter list.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class PhotoPickerClickListener implements View.OnClickListener {
    /**
     * The field is package-visible so that PhotoSourceSelectListener can reach the fragment
     * through this listener.
     */
    final WeiOrderSettingFragment fragment;

    PhotoPickerClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        String[] labels;
        if (fragment.checkCameraEnable) {
            labels = new String[]{
                    fragment.getString(R.string.wechat_product_photo_take),
                    fragment.getString(R.string.wechat_product_photo_sel),
            };
        } else {
            labels = new String[]{
                    fragment.getString(R.string.wechat_product_photo_sel)
            };
        }
        //显示下拉列表
        new SelectDialog<>(
                fragment.getActivity(),
                labels,
                new PhotoSourceSelectListener(this)
        )
                .show();
    }
}
