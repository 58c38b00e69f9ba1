/*
 * Manages supplier types through a SupplierTypeModel built from the context, with no Rx chain, so
 * each call runs synchronously on the caller's thread. Each method opens a new model and performs
 * one create, delete or update. It then reads the crud message, closes the model, and tells the
 * view the result. Success sends the entity or id, and failure sends the message.
 */
package com.ixsalia.supplier.presenter

import android.content.Context
import com.ixsalia.models.SupplierTypeModel
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.supplier.listener.ProductTypeRepository
import com.ixsalia.supplier.view.SupplierTypeView

open class SupplierTypePresenter2(
        private var mContext: Context,
        private val mSupplierView: SupplierTypeView
) : ProductTypeRepository {

    override fun addType(name: String) {
        val typeModel = SupplierTypeModel(mContext)
        // The current time in milliseconds becomes the new type's id and is reused for the entity
        // sent to the view, so both carry the same id.
        val id = System.currentTimeMillis()
        val boo = typeModel.addSupplierType(id, name)
        // The message is read before close() and kept for the failure branch.
        val crudMessage = typeModel.getCrudMessage()
        typeModel.close()
        if (boo) {
            mSupplierView.onCreated(SupplierTypeEntity(id, name))
        } else {
            mSupplierView.onError(crudMessage)
        }
    }

    override fun deleteType(id: Long) {
        val typeModel = SupplierTypeModel( mContext)
        val boo = typeModel.deleteSupplierType(id)
        val crudMessage = typeModel.getCrudMessage()
        typeModel.close()
        if (boo) {
            mSupplierView.onDeleted(id)
        } else {
            mSupplierView.onError(crudMessage)
        }
    }

    override fun updateType(name: String, id: Long) {
        val typeModel = SupplierTypeModel(mContext)
        val updateSupplierType = typeModel.updateSupplierType(id, name)
        val crudMessage = typeModel.getCrudMessage()
        typeModel.close()
        if (updateSupplierType) {
            mSupplierView.onUpdated(SupplierTypeEntity(id, name))
        } else {
            mSupplierView.onError(crudMessage)
        }
    }
}
