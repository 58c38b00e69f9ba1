/*
 * Applies a stock mode choice. A position above -1 sets the mode, refreshes totals and quantities,
 * and updates the spinner label. The stock order number is fetched and stamped into every selected
 * product for any position. Changed products are redrawn and saved only when at least one exists.
 */
package com.ixsalia.main

import com.ixsalia.ui.dialog.SelectDialog

internal class StockModeDialogListener(val activity: PosManagerActivity) : SelectDialog.ChoiceListener {
    override fun onStockModeSelected(position: Int) {
        if (position > -1) {
            activity.stockMode =
                    if (position == 0) 5 else if (position == 1) 6 else 2
            activity.setStockManage(position)
            activity.showTotalInfoByMode()
            activity.updateQtyAndAmount()
        }
        activity.getStockOrderNoByMode()
        (activity.getSelectProductData()).let {
            for (model in it) {
                model.mode = activity.stockMode
                model.setsOrderNo(activity.stockOrderNo)
            }
            if (it.size > 0) {
                activity.notifyDataSetChangedSelectProductData()
                activity.saveStock(it)
            }
        }
        if (position > -1) activity.spinner!!.text = activity.ANDROID_VERSIONS[position]
    }
}
