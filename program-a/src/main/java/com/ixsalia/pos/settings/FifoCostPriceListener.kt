/*
 * When the FIFO toggle becomes checked, this listener either asks for confirmation through a
 * dialog cached on the activity, when originCostPriceMode is 3, or else clears the fixed and
 * average checkboxes, stores mode 1 and shows a toast. It works on the same activity state,
 * costPriceMode and the checkbox views, as the other two cost-price listeners.
 */
package com.ixsalia.pos.settings

import android.content.Context
import android.view.View
import com.ixsalia.db.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.layout.CheckBoxLayout
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener
import com.ixsalia.util.ToastUtil

internal class FifoCostPriceListener(internal val costPriceActivity: CostPriceModeActivity, context: Context, dependentView: View) : SelectableClickListener(context, dependentView) {
    override fun onToggled(clickView: View, responseView: View) {
        if (responseView is IconFontToggleButton && responseView.isChecked) {
            // 3: average cost price mode, switching away from it needs confirmation
            if (costPriceActivity.originCostPriceMode == 3) {
                // The dialog and its texts are built once and kept on the activity, so later
                // toggles only show it again. Its callback receives this listener. The check reads
                // originCostPriceMode alone, not whatever was picked since.
                if (costPriceActivity.confirmDialog == null) {
                    costPriceActivity.confirmDialog = ConfirmDialog(costPriceActivity.activity, FifoSelectDialogCallback(this))
                    costPriceActivity.confirmDialog?.setMessage(costPriceActivity.getString(R.string.switch_cost_price_warning))
                    costPriceActivity.confirmDialog?.setPositiveButtonText(costPriceActivity.getString(R.string.sure_to_switch))
                }
                // This branch leaves costPriceMode and the other checkboxes unchanged.
                costPriceActivity.confirmDialog?.show()
            } else {
                val fixCostPriceCheckBox = costPriceActivity.findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.fix_cost_price_checkbox)!!
                fixCostPriceCheckBox.setChecked(false)
                val averageCostPriceCheckBox = costPriceActivity.findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.average_cost_price_checkbox)!!
                averageCostPriceCheckBox.setChecked(false)
                // 1: first in, first out cost price mode
                costPriceActivity.costPriceMode = 1
                ToastUtil.showToast(R.string.this_item_has_been_selected)
            }
        }
    }
}
