/*
 * Handles the enable switch on the barcode row. Each change is stored in the presenter and shows
 * or hides the ll_barcode_scale_setting block. Turning the switch on also starts scale discovery
 * and posts StopSearchTask on the switch row. Turning it off neither starts nor stops discovery
 * here, and it does not remove a stop task that is already pending.
 */
package com.ixsalia.setting.scale.barcode

import android.view.View
import android.widget.LinearLayout
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.ScaleManager
import com.ixsalia.ui.view.CheckChangeGuard
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.log.AppLogger

internal class SwitchChangeListener(val activity: BarcodeScaleSettingActivity) : RowLayoutView.OnCheckChangeListener {

    override fun onCheckedChanged(view: RowLayoutView?, isChecked: Boolean) {
        // The presenter gets the new value before the UI changes, so isChanged and saving can see
        // it.
        activity.mPresenter.setBarcodeScaleEnabled(isChecked)
        val llBarcodeScaleSetting = activity.findViewById<View>(R.id.ll_barcode_scale_setting) as LinearLayout
        llBarcodeScaleSetting.visibility = if (isChecked) View.VISIBLE else View.GONE

        if (isChecked) {
            AppLogger.info("开启条码秤搜索", "run: start ")
            ScaleManager.getInstance(activity.applicationContext).startDiscovery()
            // Stop searching for scales again after seven seconds
            activity.barcode_switch_l.postDelayed(StopSearchTask(this), 7000L)
        }
    }

    /**
     * Whether the switch may flip is decided entirely by CheckChangeGuard, given this listener and
     * the requested state.
     */
    override fun onCheckChanging(checked: Boolean): Boolean = CheckChangeGuard.canChange(this, checked)
}
