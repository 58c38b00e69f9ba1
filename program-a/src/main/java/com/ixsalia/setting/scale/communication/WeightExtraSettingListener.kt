/*
 * Applies the weight extra setting chosen in the dialog. The index is written to the global
 * configuration and broadcast as CHANGE_SCALE_WEIGHT_EXTRA_SETTING, the label is shown on the row,
 * and the extra value row is shown or hidden.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.ToastUtil

internal class WeightExtraSettingListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        LQKConfiguration.getInstance().scaleWeightExtraSetting = (ID)
        activity.sendBroadcast(Intent("CHANGE_SCALE_WEIGHT_EXTRA_SETTING")
            .putExtra("CHANGE_SCALE_WEIGHT_EXTRA_SETTING", ID))
        (activity.findViewById(R.id.scale_weight_extra_setting_right) as TextView)
            .setText(activity.weightExtraData[ID])
        // Only index 1 shows the value row. Index 2 hides it and shows the product scale switch
        // toast, and every other index only hides it.
        when (ID) {
            1 -> {
                activity.findViewById<RelativeLayout>(R.id.scale_weight_extra_setting_value)
                    .visibility = View.VISIBLE
            }
            2 -> {
                ToastUtil.showToastRes(R.string.pos_open_product_scale_switch)
                activity.findViewById<RelativeLayout>(R.id.scale_weight_extra_setting_value)
                    .visibility = View.GONE
            }
            else -> {
                activity.findViewById<RelativeLayout>(R.id.scale_weight_extra_setting_value)
                    .visibility = View.GONE
            }
        }
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
