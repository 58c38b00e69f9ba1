/*
 * Handles taps on the barcode scale switch row. After the base toggle it stores the icon's
 * selected state in the presenter and shows or hides the barcode settings block. When the switch
 * is on, it starts scale discovery and schedules StopSearchRunnable to stop it seven seconds
 * later.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Context;
import android.view.View;

import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.log.AppLogger;

class BarcodeSwitchListener extends SelectableClickListener {
    final ScaleSettingActivity activity;
    BarcodeSwitchListener(ScaleSettingActivity activity,  Context context, View relativeView) {
        super(context, relativeView);
        this.activity = activity;
    }

    @Override
    protected void onToggled(View self, View relativeView) {
        super.onToggled(self, relativeView);
        boolean isOpen = activity.content.v_barcode_switch_icon.isSelected(); //条码秤开关是否开启
        activity.mPresenter.setBarcodeScaleEnabled(isOpen);
        activity.content.ll_barcode_scale_setting.setVisibility(isOpen ?View.VISIBLE : View.GONE);

        if (isOpen) {
            AppLogger.INSTANCE.info("开启条码秤搜索", "run: start ");
            ScaleManager.getInstance(activity.mContext).startDiscovery();
            // Each switch-on posts its own delayed stop on this row's handler. Switching off does
            // not remove a stop that is still pending.
            activity.content.barcode_switch_l.postDelayed(new StopSearchRunnable(this), 7000);
        }
    }
}
