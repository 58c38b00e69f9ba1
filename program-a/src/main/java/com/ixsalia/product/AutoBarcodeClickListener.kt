/*
 * Fills the barcode field with the next number from a counter kept in PosSettings, then stores the
 * counter plus one, so each click gives a new value.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * 自动生成条码按钮点击监听器
 * 处理自动生成条码的点击事件
 */
internal class AutoBarcodeClickListener(private val activity: NewProductEditActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)

        val posSetting = PosSettings.getInstance()
        var nAutoBarcodeIndex: Long = posSetting.getAutoBarcodeNumber()
        // When the counter is exactly 1000, a prompt is shown first, but it does not stop the
        // flow. For example, 1000 still shows the prompt, writes "1000" and stores 1001.
        if(nAutoBarcodeIndex == 1000L){
            val mCountStockConfirmDialog = ConfirmDialog(activity.mContext, 3, null)
            mCountStockConfirmDialog.setTitle(activity.mContext!!.getString(R.string.pos_dialog_title_prompt))
            mCountStockConfirmDialog.setMessage(activity.mContext!!.getString(R.string.auto_make_barcode_message))
            mCountStockConfirmDialog.setPositiveText(activity.mContext!!.getString(com.ixsalia.db.R.string.pos_dialog_button_ok))
            mCountStockConfirmDialog.show()
        }
        // The counter is formatted as a plain decimal with "%d", so there is no padding or check
        // digit.
        activity.bind.etBarCode.setText(String.format("%d", nAutoBarcodeIndex))
        PosSettings.getInstance().setAutoBarcodeNumber(nAutoBarcodeIndex+1)
    }
}
