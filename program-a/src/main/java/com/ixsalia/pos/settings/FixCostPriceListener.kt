/*
 * When the fixed-cost toggle becomes checked, this listener clears the FIFO and average checkboxes
 * on the hosting activity, stores mode 0 in costPriceMode and shows a toast. Unchecking the toggle
 * does nothing.
 */
package com.ixsalia.pos.settings

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.layout.CheckBoxLayout
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener
import com.ixsalia.util.ToastUtil

internal class FixCostPriceListener(private val costPriceActivity: CostPriceModeActivity, context: Context, dependentView: View) : SelectableClickListener(context, dependentView) {

    /**
     * Unlike the FIFO listener, this switch asks for no confirmation, whatever originCostPriceMode
     * holds. Each !! throws if the layout lacks that checkbox.
     */
    override fun onToggled(clickView: View, responseView: View) {
        if (responseView is IconFontToggleButton && responseView.isChecked) {
            val firstInFirstOutCostPriceCheckBox = costPriceActivity.findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.first_in_first_out_cost_price_checkbox)!!
            firstInFirstOutCostPriceCheckBox.setChecked(false)
            val averageCostPriceCheckBox = costPriceActivity.findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.average_cost_price_checkbox)!!
            averageCostPriceCheckBox.setChecked(false)
            // 0: fixed cost price mode
            costPriceActivity.costPriceMode = 0
            ToastUtil.showToast(com.ixsalia.db.R.string.this_item_has_been_selected)
        }
    }
}
