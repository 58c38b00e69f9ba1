/*
 * Item click handler for the type list that shows the picked type's name, stores its id on the
 * dialog's supplier entity, then closes the type window.
 */
package com.ixsalia.supplier.dialog

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.SupplierTypeEntity

internal class SupplierDialogTypeItemClickListener(
    private val dialog: SupplierDialog,
    private val recyclerView: RecyclerView,
    private val itemList: List<*>,
    private val anchorRect: Rect
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        // position indexes the dialog's own type adapter, not the adapter argument, and the cast
        // throws if that item is not a SupplierTypeEntity.
        val typeEntity = SupplierDialog.getTypeAdapter(dialog)!!.data[position] as SupplierTypeEntity
        SupplierDialog.getTypeNameView(dialog)?.text = typeEntity.name
        // copy keeps every other field, and a null supplier entity stays null.
        SupplierDialog.setSupplierEntity(
            dialog,
            SupplierDialog.getSupplierEntity(dialog)?.copy(typeId = typeEntity.id)
        )
        SupplierDialog.getTypeWindow(dialog)!!.dismiss()
    }
}
