/*
 * Implements the supplier contract against the local models instead of the network: each call
 * opens a model on the context, does one synchronous operation, closes the model, then reports to
 * the view. Results go straight back through SupplierView callbacks on the calling thread, so
 * nothing here is asynchronous. For create, update and delete, the model's CRUD message is read
 * before close and is shown only when the operation returns false.
 */
package com.ixsalia.supplier.presenter

import android.content.Context
import com.ixsalia.models.SupplierModel
import com.ixsalia.models.SupplierTypeModel
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.supplier.listener.SupplierContract
import com.ixsalia.supplier.view.SupplierView

open class SupplierEditPresenter(
    private var mContext: Context, private val mSupplierView: SupplierView
) : SupplierContract {

    /**
     * Only looks up the name stored for typeID in the type model and passes it to setTypeName; no
     * record is removed here.
     */
    override fun deleteType(typeID: String) {
        val supplierTypeModel = SupplierTypeModel(mContext)
        val typeName = supplierTypeModel.getSupplierTypeName(typeID)
        supplierTypeModel.close()
        mSupplierView.setTypeName(typeName)
    }

    override fun deleteSupplier(id: Long) {
        val supplierModel = SupplierModel(mContext)
        val deleteState = supplierModel.deleteSupplier(id)
        val message = supplierModel.getCrudMessage()
        supplierModel.close()
        if (deleteState) {
            mSupplierView.onDeleted(id)
        } else {
            mSupplierView.onError(message)
        }
    }

    override fun addSupplier(supplierEntity: SupplierEntity) {
        val supplierModel = SupplierModel(mContext)
        val createState = supplierModel.addSupplier(supplierEntity)
        val message = supplierModel.getCrudMessage()
        supplierModel.close()
        if (createState) {
            mSupplierView.onCreated(supplierEntity)
        } else {
            mSupplierView.onError(message)
        }
    }

    override fun updateSupplier(supplierEntity: SupplierEntity) {
        val supplierModel = SupplierModel(mContext)
        val updateState = supplierModel.updateSupplier(supplierEntity)
        val message = supplierModel.getCrudMessage()
        supplierModel.close()
        if (updateState) {
            mSupplierView.onUpdated(supplierEntity)
        } else {
            mSupplierView.onError(message)
        }
    }

    /**
     * Reads supplier types, not suppliers, in pages of 50; append true adds the page to the list
     * already shown, false replaces it.
     */
    override fun loadSuppliers(page: Int, append: Boolean) {
        val supplierTypeModel = SupplierTypeModel(mContext)
        val supplierTypeList = supplierTypeModel.listSupplierTypes(page, 50)
        supplierTypeModel.close()
        if (append) {
            mSupplierView.appendTypes(supplierTypeList)
        } else {
            mSupplierView.showTypes(supplierTypeList)
        }
    }

}
