/*
 * Shows a top-anchored, full-width dialog for adding or editing one supplier, plus a popup list
 * for picking its type. show stores the entity before display, and initViews then fills the fields
 * and picks add or edit mode from whether its id is null. Clicks go through separate listener
 * classes that reach private state via the companion bridges. Results come back from the presenter
 * through the SupplierView callbacks, which dismiss, toast and notify the optional listener.
 */
package com.ixsalia.supplier.dialog

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.sapphire.R
import com.ixsalia.supplier.adapter.SupplierTypeAdapter
import com.ixsalia.supplier.presenter2.SupplierTypePresenter
import com.ixsalia.supplier.view.SupplierView
import com.ixsalia.ui.dialog.FragmentDialogRoot
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceUtil

import java.util.ArrayList

class SupplierDialog : FragmentDialogRoot(), SupplierView {

    override val gravity get() = Gravity.TOP

    private var mTitle: TextView? = null
    /**
     * Receives create, update and delete results; while it is null, results are only toasted.
     */
    private var listener: SupplierOperationListener? = null
    private var deleteButton: TextView? = null
    private var sureButton: TextView? = null
    private var mCancel: TextView? = null


    /**
     * Record being edited, set by show before display: a null id marks a new supplier, a non-null
     * id an existing one.
     */
    private var supplierEntity: SupplierEntity? = null
    override val layoutId get() = R.layout.pos_product_supplier


    private var nameEdit: EditText? = null
    private var phoneEdit: EditText? = null
    private var remarkEdit: EditText? = null
    private var typeNameView: TextView? = null
    /**
     * Created in initViews only when a context is available; while null, every presenter call in
     * this dialog does nothing.
     */
    private var presenter: SupplierTypePresenter? = null

    override fun initViews(view: View) {
        deleteButton = view.findViewById(com.ixsalia.db.R.id.delete)
        sureButton = view.findViewById(com.ixsalia.db.R.id.sure)
        mCancel = view.findViewById(com.ixsalia.db.R.id.cancel)

        nameEdit = view.findViewById(R.id.et_supplier_name)
        phoneEdit = view.findViewById(R.id.et_supplier_phone)
        remarkEdit = view.findViewById(R.id.et_supplier_remark)
        typeNameView = view.findViewById(R.id.et_typename)
        mTitle = view.findViewById(androidx.media.R.id.title)

        setListener()
        context?.let { presenter = SupplierTypePresenter(it, this) }
        // With no entity the fields stay empty and the title and delete button keep their layout
        // defaults.
        supplierEntity?.let {
            nameEdit?.setText(it.name)
            phoneEdit?.setText(it.phone)
            remarkEdit?.setText(it.remark)
            presenter?.deleteType(it.typeId.toString())
            // Add mode hides delete, so delete() is not reached with a null id, and focuses the
            // name field.
            if (it.id == null) {
                mTitle?.setText(com.ixsalia.db.R.string.pos_product_type_title_add)
                deleteButton?.visibility = View.GONE
                nameEdit?.requestFocus()
            } else {
                mTitle?.setText(com.ixsalia.db.R.string.pos_product_type_title_update)
                deleteButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Spans the whole screen width as getScreenWidth reports it for the host activity.
     */
    override val dialogWidth: Int get() {
        return getScreenWidth(activity)
    }


    /**
     * Each clickable view gets its own listener object holding this dialog; confirm, cancel,
     * delete and the type field have no other click handling here.
     */
    private fun setListener() {
        sureButton?.setOnClickListener(SupplierDialogActionClickListener(this))
        mCancel?.setOnClickListener(SupplierDialogDismissClickListener(this))
        deleteButton?.setOnClickListener(SupplierDialogDeleteClickListener(this))
        typeNameView?.setOnClickListener(SupplierDialogRefreshClickListener(this))
    }


    /**
     * Use this rather than the plain show so initViews finds the entity; pass one with a null id
     * to add a supplier.
     */
    fun show(manager: FragmentManager, supplierEntity: SupplierEntity) {
        this.supplierEntity = supplierEntity
        this.show(manager, "showDialog")
    }


    /**
     * Checks the trimmed fields and, if they pass, hands the entity to the presenter; the dialog
     * stays open until a presenter callback dismisses it. For example '  Acme ' is saved as
     * 'Acme', while an empty name, a name like O'Neil or an empty phone is rejected with a toast,
     * that field focused and the soft keyboard shown.
     */
    private fun save() {
        val supplierName = nameEdit?.getText().toString().trim()
        val supplierPhone = phoneEdit?.getText().toString().trim()
        val supplierRemark = remarkEdit?.getText().toString().trim()
        // 名称不能为空，也不能包含单引号
        if (supplierName.isNotEmpty() && !supplierName.contains("'")) {
            if (TextUtils.isEmpty(supplierPhone)){
                phoneEdit?.requestFocus()
                ToastUtil.showToastRes(context,R.string.pos_supplier_phone_not_null)
                ToastUtil.showSoftInput(context, activity?.currentFocus)
            }else{
                // Nothing is sent when no entity was given through show.
                val entity = this.supplierEntity
                entity?.let {
                    if (it.id == null) {
                        // A new supplier gets the current time in milliseconds as its id; copy
                        // keeps the entity's other fields, such as typeId.
                        presenter?.addSupplier(it.copy(id = System.currentTimeMillis(), name = supplierName, phone = supplierPhone, remark = supplierRemark))
                    } else {
                        presenter?.updateSupplier(it.copy(name = supplierName, phone = supplierPhone, remark = supplierRemark))
                    }

                }
            }
        } else {
            if (supplierName.isEmpty()){
                ToastUtil.showToastRes(context, com.ixsalia.db.R.string.pos_product_not_null)

            }else{
                ToastUtil.showToastRes(context, com.ixsalia.db.R.string.pos_product_name_error)
            }
            nameEdit?.requestFocus()
            ToastUtil.showSoftInput(context, activity?.currentFocus)
        }

    }

    /**
     * Relies on a non-null id, which holds while the button is visible since add mode hides it; a
     * null id would throw here.
     */
    fun delete() {
        supplierEntity?.let { presenter?.delete(it.id!!) }
    }


    fun setOnAfterOperationListener(onAfterOperationListener: SupplierOperationListener) {
        listener = onAfterOperationListener
    }


    /**
     * All three result callbacks close the dialog first, then toast, then pass the result on to
     * the listener if one is set.
     */
    override fun onCreated(supplierEntity: SupplierEntity) {
        this.dismiss()
        ToastUtil.showToastRes(context, com.ixsalia.db.R.string.pos_product_created)
        listener?.onAfterCreate(supplierEntity)
    }

    override fun onUpdated(supplierEntity: SupplierEntity) {
        this.dismiss()
        ToastUtil.showToastRes(context, com.ixsalia.db.R.string.pos_product_updated)
        listener?.onAfterUpdate(supplierEntity)
    }

    override fun onDeleted(id: Long) {
        this.dismiss()
        ToastUtil.showToastRes(context, com.ixsalia.db.R.string.pos_product_deleted)
        listener?.onAfterDelete(id)
    }

    /**
     * Rebuilt on every showTypeWindow, so appendTypes always adds to the adapter currently shown.
     */
    private var typeAdapter: SupplierTypeAdapter? = null
    /**
     * Created on first use and reused afterwards, keeping its cancel button wiring.
     */
    private var typeWindow: PopupWindow? = null
    override fun showTypes(list: ArrayList<SupplierTypeEntity>) {
        showTypeWindow(list)
    }

    /**
     * Places the popup from the type field's on-screen bounds; if typeNameView is null the rect
     * stays at zero.
     */
    private fun showTypeWindow(list: List<SupplierTypeEntity>) {
        val rect = Rect()
        typeNameView?.getGlobalVisibleRect(rect)
        if (typeWindow == null) {
            val contentView = View.inflate(context, R.layout.supplier_type_window, null)
            val btnCancel = contentView.findViewById<View>(com.ixsalia.db.R.id.btn_cancel)!!
            btnCancel.setOnClickListener(SupplierDialogPopupDismissClickListener(this))
            typeWindow = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            typeWindow!!.setBackgroundDrawable(ColorDrawable(0))
            typeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        val contentView = typeWindow!!.contentView
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.lvType)!!

        // Without a context neither the list nor the popup is updated.
        val context = this.context
        if (context != null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            typeAdapter = SupplierTypeAdapter(false)
            // Item clicks and load-more requests get the list and rect captured at this call.
            typeAdapter?.setOnItemClickListener(SupplierDialogTypeItemClickListener(this, recyclerView, list, rect))
            typeAdapter?.setOnLoadMoreListener(SupplierDialogLoadMoreListener(this, recyclerView, list, rect), recyclerView)
            recyclerView.adapter = typeAdapter
            typeAdapter?.setNewData(list)
            // 不足一页时不再加载更多
            if (list.size < 50) {
                typeAdapter?.loadMoreEnd(true)
            } else {
                typeAdapter?.loadMoreComplete()
            }
            // Gravity.NO_GRAVITY makes x and y absolute. The popup starts 96dp right of the field's left
            // edge and 5dp above its bottom.
            typeWindow!!.showAtLocation(typeNameView, Gravity.NO_GRAVITY, rect.left + DeviceUtil.dpToPx(context, 96f), rect.bottom - DeviceUtil.dpToPx(context, 5f))
        }
    }

    override fun onError(crudMessage: String) {
        ToastUtil.showToast(context, crudMessage)
    }

    override fun setTypeName(typeName: String) {
        typeNameView?.text = typeName
    }

    /**
     * Uses the same page size of 50 as the first page: a batch of 50 lets another page load, 49
     * ends loading. The end state is set before the rows are added.
     */
    override fun appendTypes(list: ArrayList<SupplierTypeEntity>) {
        if (list.size < 50) {
            typeAdapter?.loadMoreEnd(true)
        } else {
            typeAdapter?.loadMoreComplete()
        }
        typeAdapter?.addData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Bridges to the private members for the listener classes that hold a dialog instance.
     */
    companion object {
        fun performSave(dialog: SupplierDialog) = dialog.save()

        fun getPresenter(dialog: SupplierDialog) = dialog.presenter

        fun getTypeWindow(dialog: SupplierDialog) = dialog.typeWindow

        fun getTypeAdapter(dialog: SupplierDialog) = dialog.typeAdapter

        fun getTypeNameView(dialog: SupplierDialog) = dialog.typeNameView

        fun getSupplierEntity(dialog: SupplierDialog) = dialog.supplierEntity

        /**
         * Only replaces the record that save and delete act on; the text fields are not refilled.
         */
        fun setSupplierEntity(dialog: SupplierDialog, supplierEntity: SupplierEntity?) {
            dialog.supplierEntity = supplierEntity
        }
    }


}
