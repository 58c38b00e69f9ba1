/*
 * Opens a new supplier type dialog with no existing type to edit when the add-type row is clicked,
 * and makes the activity its after-operation listener.
 */
package com.ixsalia.supplier

import android.view.View

import com.ixsalia.supplier.dialog.SupplierTypeDialog
import com.ixsalia.track.util.TrackViewHelper

/**
 * 新增供应商类型 click listener
 */
internal class AddSupplierTypeClickListener(private val activity: SupplierListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        with(activity) {
            // The null id and name passed below are what put the dialog in create mode rather than
            // edit mode.
            typeDialog = SupplierTypeDialog().apply { setOnAfterOperationListener(this@AddSupplierTypeClickListener.activity) }
            //Get a supplier type edit box Dialog
            typeDialog?.showWithType(supportFragmentManager, null, null)
        }
    }
}
