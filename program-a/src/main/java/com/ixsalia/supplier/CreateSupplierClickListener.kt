/*
 * Opens the supplier dialog to create a supplier under the currently selected type, or shows a
 * toast and stops when no type is selected.
 */
package com.ixsalia.supplier

import android.view.View

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.R
import com.ixsalia.supplier.dialog.SupplierDialog
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

/**
 * 新增供应商 click listener
 */
internal class CreateSupplierClickListener(private val activity: SupplierListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val selectedType = activity.mTypeAdapter.getSelectedType()
        if (selectedType == null) {
            ToastUtil.showMessageRes(R.string.pos_create_supplier_type)
            return
        }
        activity.dialog = SupplierDialog().apply { setOnAfterOperationListener(this@CreateSupplierClickListener.activity) }
        // The new entity carries only the selected type's id; the activity's onAfterCreate later
        // inserts the created supplier at the top of the list.
        activity.dialog?.show(activity.supportFragmentManager, SupplierEntity(selectedType.id))
    }
}
