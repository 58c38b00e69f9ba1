/*
 * When the average-cost toggle becomes checked, this listener clears the FIFO and fixed-cost
 * checkboxes on the hosting activity, stores mode 3 in its costPriceMode and shows a toast, so
 * only one cost-price option stays selected. Unchecking the toggle does nothing.
 */
package com.ixsalia.pos.settings

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.layout.CheckBoxLayout
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener
import com.ixsalia.util.ToastUtil

internal class AverageCostPriceListener(private val costPriceActivity: CostPriceModeActivity, context: Context, dependentView: View) : SelectableClickListener(context, dependentView) {
    override fun onToggled(clickView: View, responseView: View) {
        if (responseView is IconFontToggleButton && responseView.isChecked) {
            // Each !! throws if the activity's layout has no view with that id.
            val fifoCostPriceCheckBox = costPriceActivity.findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.first_in_first_out_cost_price_checkbox)!!
            fifoCostPriceCheckBox.setChecked(false)
            val fixCostPriceCheckBox = costPriceActivity.findViewById<CheckBoxLayout>(R.id.fix_cost_price_checkbox)!!
            fixCostPriceCheckBox.setChecked(false)
            // 3: average cost price mode
            costPriceActivity.costPriceMode = 3
            ToastUtil.showToast(com.ixsalia.db.R.string.this_item_has_been_selected)
        }
    }
}
