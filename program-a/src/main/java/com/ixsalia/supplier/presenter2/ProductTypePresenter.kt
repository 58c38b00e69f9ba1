/*
 * Passes product-type add, update and delete requests to a repository built from the context and
 * view. Deletion first shows one cached confirmation dialog whose listener performs the delete.
 * The listener reaches back into the presenter for the dialog and repository.
 */
package com.ixsalia.supplier.presenter2

import android.content.Context
import com.ixsalia.db.R
import com.ixsalia.supplier.listener.ProductTypeRepository
import com.ixsalia.supplier.repository.impl.SupplierTypeRepositoryImpl
import com.ixsalia.supplier.view.SupplierTypeView
import com.ixsalia.ui.dialog.ConfirmDialog

class ProductTypePresenter(private val mContext: Context, private val mView: SupplierTypeView) {
    internal val repository: ProductTypeRepository
    internal var dialog: ConfirmDialog? = null
    /**
     * Id the cached dialog's listener deletes. For example, delete(3) twice reuses one dialog, and
     * a later delete(4) builds a new one.
     */
    private var dialogTypeId: Long? = null
    init {
        repository = SupplierTypeRepositoryImpl(mContext, mView)
    }

    /**
     * The dialog and its listener are built on the first call and rebuilt whenever a different
     * type is deleted.
     */
    private fun createDeleteDialog(typeId: Long): ConfirmDialog? {
        if (dialog == null || dialogTypeId != typeId) {
            dialogTypeId = typeId
            dialog = ConfirmDialog(mContext, ProductTypeDeleteListener(this, typeId))
            dialog?.setMessage(mContext.getString(R.string.pos_product_dialog_before_delete_type_text))
        }
        return dialog
    }

    fun create(name: String) {
        repository.addType(name)
    }

    fun delete(typeId: Long) {
        val confirmDialog = createDeleteDialog(typeId)
        confirmDialog?.show()
    }

    fun updateType(name: String, id: Long) {
        repository.updateType(name, id)
    }
}
