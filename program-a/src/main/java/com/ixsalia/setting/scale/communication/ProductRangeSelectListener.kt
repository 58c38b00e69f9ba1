/*
 * Applies a product range picked in the select dialog. The index is written to the global
 * configuration and broadcast as CHANGE_SCALE_PRODUCT_RANGE with the index as extra, and the
 * matching label is shown on the row.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.widget.TextView
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.ToastUtil

internal class ProductRangeSelectListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        // The list position itself is stored, not the label, so scaleProductRangeData order ties
        // labels to stored values.
        LQKConfiguration.getInstance().scaleProductRange = (ID)
        activity.sendBroadcast(Intent("CHANGE_SCALE_PRODUCT_RANGE")
            .putExtra("CHANGE_SCALE_PRODUCT_RANGE", ID))
        (activity.findViewById(R.id.item_scale_product_range_tv_right) as TextView)
            .setText(activity.scaleProductRangeData[ID])
        // Choosing index 1 also shows a toast about opening the product scale switch.
        if (ID == 1) {
            ToastUtil.showToastRes(R.string.pos_open_product_scale_switch)
        }
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
