/*
 * Handles the result of saving the cost price mode. Success toasts and closes the activity, while
 * failure restores the original mode in PosSettings and the view, then toasts a failure.
 */
package com.ixsalia.pos.settings

import com.ixsalia.db.PosSettings
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil
import io.reactivex.functions.Consumer

class SaveResultConsumer(private val activity: CostPriceModeActivity) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        // A null result throws NullPointerException through the non-null assertion.
        if (t!!) {
            ToastUtil.showToast(R.string.cost_price_mode_saved)
            activity.finish()
        } else {
            PosSettings.getInstance().costPriceMode = activity.originCostPriceMode
            activity.setupView(activity.originCostPriceMode)
            ToastUtil.showToast(R.string.pos_stock_inventory_submit_fail)
        }
    }
}
