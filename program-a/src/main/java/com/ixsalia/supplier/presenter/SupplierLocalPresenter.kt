/*
 * Serves the supplier list screen from the local models, through the same contract
 * SupplierRemotePresenter fulfils over the network. Both loads read a page of 50 synchronously,
 * close the model, then either append to or replace the view's data.
 */
package com.ixsalia.supplier.presenter

import android.content.Context
import com.ixsalia.models.SupplierModel
import com.ixsalia.models.SupplierTypeModel
import com.ixsalia.supplier.listener.SupplierListRepository
import com.ixsalia.supplier.view.SupplierListView2

class SupplierLocalPresenter<E>(
    private val mContext: Context, private val supplierView: SupplierListView2<E>
) : SupplierListRepository {

    /**
     * Suppliers are filtered by typeId; append true calls addData, false calls setData to replace
     * the list.
     */
    override fun loadSuppliersByType(typeId: Long, page: Int, append: Boolean) {
        val supplierModel = SupplierModel(mContext)
        val supplierList = supplierModel.listSuppliers(typeId, page, 50)
        supplierModel.close()
        if (append) {
            supplierView.addData(supplierList)
        } else {
            supplierView.setData(supplierList)
        }
    }

    override fun loadTypes(page: Int, append: Boolean) {
        val supplierTypeModel = SupplierTypeModel(mContext)
        val supplierTypeList = supplierTypeModel.listSupplierTypes(page, 50)
        supplierTypeModel.close()
        if (append) {
            supplierView.addTypeData(supplierTypeList)
        } else {
            supplierView.setTypeData(supplierTypeList)
        }
    }

}
