/*
 * Passes supplier list loading, adds, updates and deletes to a repository that reports to the
 * view. Deleting by number first shows a confirmation dialog whose listener calls back into this
 * presenter's repository. Deleting a type by string id goes straight to the repository.
 */
package com.ixsalia.supplier.presenter2

import android.content.Context
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.R
import com.ixsalia.supplier.listener.SupplierContract
import com.ixsalia.supplier.repository.impl.SupplierRepositoryImpl
import com.ixsalia.supplier.view.SupplierView
import com.ixsalia.ui.dialog.ConfirmDialog

class SupplierTypePresenter(private val mContext: Context, private val mView: SupplierView) {
    internal val repository: SupplierContract
    internal var dialog: ConfirmDialog? = null
    private var typePage: Int = 0

    init {
        repository = SupplierRepositoryImpl(mContext, mView)
    }

    /**
     * Builds the dialog and its listener only when dialog is null, then returns that one instance
     * on every call.
     */
    private fun createDeleteDialog(typeId: Long): ConfirmDialog? {
        if (dialog == null) {
            dialog = ConfirmDialog(mContext, SupplierTypeDeleteListener(this, typeId))
            dialog?.setMessage(mContext.getString(R.string.pos_suppplier_dialog_before_delete_type_text))
        }
        return dialog
    }

    /**
     * Deletes immediately, with no confirmation dialog.
     */
    fun deleteType(typeID: String) {
        repository.deleteType(typeID)
    }

    fun delete(typeId: Long) {
        val confirmDialog = createDeleteDialog(typeId)
        confirmDialog?.show()
    }

    /**
     * A false flag resets to page 0 and each true call advances by one, so false, true, true loads
     * pages 0, 1 and 2.
     */
    fun loadTypePage(loadMore: Boolean) {
        if (loadMore) typePage++ else typePage = 0
        repository.loadSuppliers(typePage, loadMore)
    }

    fun addSupplier(supplierEntity: SupplierEntity) {
        repository.addSupplier(supplierEntity)
    }

    fun updateSupplier(supplierEntity: SupplierEntity) {
        repository.updateSupplier(supplierEntity)
    }
}
