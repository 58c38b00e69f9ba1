/*
 * Saves a stock remark entered in StockRemarkDialog: stores it on the activity field, updates the
 * activity's display, and persists it in the preference manager.
 */
package com.ixsalia.main

import com.ixsalia.basic.RootApplication
import com.ixsalia.product.dialog.StockRemarkDialog

internal class RemarkInputListener(private val activity: PosManagerActivity) : StockRemarkDialog.RemarkListener {
    override fun onRemarkSave(remark: String) {
        activity.mRemark = remark
        activity.setRemark(remark)
        val ixsaliaPreferenceManager =
            RootApplication.getIxsaliaPreferenceManager()
        ixsaliaPreferenceManager.setStockRemark(remark)
    }
}
