/*
 * Top-aligned, screen-wide dialog fragment that creates, renames or deletes a supplier type.
 * showWithType stores an id and name before showing, and initViews later reads them to fill the
 * input and choose add mode (no id: add title, delete hidden) or edit mode. Confirm validates the
 * name and passes it to ProductTypePresenter, which answers through the SupplierTypeView
 * callbacks; these dismiss, toast and forward the result to the registered
 * SupplierTypeOperationListener. Validation or presenter errors only toast and leave the dialog
 * open.
 */
package com.ixsalia.supplier.dialog

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.ixsalia.db.R
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.supplier.presenter2.ProductTypePresenter
import com.ixsalia.supplier.view.SupplierTypeView
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.FragmentDialogRoot
import com.ixsalia.util.ToastUtil

class SupplierTypeDialog : FragmentDialogRoot(), SupplierTypeView {
    private var nameInput: EditText? = null
    // 新增时不需要此控件，因此隐藏
    private var deleteView: TextView? = null
    private var confirmView: TextView? = null
    private var mCancel: TextView? = null
    private var mTitle: TextView? = null

    /**
     * Built in initViews only when a context exists; while null, every save and delete call does
     * nothing.
     */
    private var presenter: ProductTypePresenter? = null
    private var typeListener: SupplierTypeOperationListener? = null
    /**
     * Null means add mode; set only by showWithType.
     */
    private var typeId: Long? = null
    /**
     * Initial input text, copied into nameInput by initViews.
     */
    private var name: String? = null

    override val layoutId: Int
        get() = com.ixsalia.sapphire.R.layout.pos_product_supplier_type

    override val gravity: Int
        get() = Gravity.TOP

    override val dialogWidth get() = getScreenWidth(activity)

    override fun initViews(view: View) {
        deleteView = view.findViewById(R.id.delete)
        confirmView = view.findViewById(R.id.sure)
        mCancel = view.findViewById(R.id.cancel)
        nameInput = view.findViewById(R.id.name)
        mTitle = view.findViewById(androidx.media.R.id.title)
        setListener()
        presenter = context?.let { ProductTypePresenter(it, this) }
        nameInput?.setText(name)
        // The mode depends on typeId, so showWithType must run before the view is created.
        if (typeId == null) {
            mTitle?.setText(R.string.pos_product_type_title_add)
            deleteView?.visibility = View.GONE
            nameInput?.requestFocus()
        } else {
            mTitle?.setText(R.string.pos_product_type_title_update)
            deleteView?.visibility = View.VISIBLE
        }
    }


    private fun setListener() {
        confirmView?.setOnClickListener { v: View ->
            TrackViewHelper.trackViewOnClick(v)
            save()
        }
        mCancel?.setOnClickListener { v: View ->
            TrackViewHelper.trackViewOnClick(v)
            dismiss()
        }
        deleteView?.setOnClickListener { v: View ->
            TrackViewHelper.trackViewOnClick(v)
            delete()
        }
    }

    /**
     * Values are stored before show because initViews reads them once the view is built.
     */
    fun showWithType(manager: FragmentManager, id: Long?, name: String?) {
        typeId = id
        this.name = name
        show(manager, "showDialog")
    }

    fun save() {
        val name = nameInput?.text.toString().trim()
        // The trimmed name must be non-empty and free of single quotes, so "  Food  " is sent as
        // "Food", while "Joe's" shows the name error toast.
        if (name.isNotEmpty() && !name.contains("'")) {
            // With an id the name goes to updateType and the return skips create; without one a
            // new type is created.
            typeId?.let {
                presenter?.updateType(name, it)
                return
            }
            presenter?.create(name)
        } else {
            if (name.isEmpty()) {
                ToastUtil.showToast(context, R.string.pos_product_not_null)
            } else {
                ToastUtil.showToast(context, R.string.pos_product_name_error)
            }
            // 输入不正确隐藏键盘，不退出
            nameInput?.requestFocus()
            // Focus goes back to the input but the keyboard is hidden, and the dialog stays open
            // for correction.
            ToastUtil.hideKeyboard(context, activity?.currentFocus)
        }
    }

    fun delete() {
        // In add mode there is no id, so nothing is deleted; the delete button is hidden then as
        // well.
        typeId?.let { presenter?.delete(it) }
    }

    /**
     * Each success callback dismisses first, then toasts, then notifies the listener if one is
     * set.
     */
    override fun onCreated(supplierTypeEntity: SupplierTypeEntity) {
        dismiss()
        ToastUtil.showToast(context, R.string.pos_product_created)
        typeListener?.onAfterCreateType(supplierTypeEntity)
    }

    override fun onUpdated(supplierTypeEntity: SupplierTypeEntity) {
        dismiss()
        ToastUtil.showToast(context, R.string.pos_product_updated)
        typeListener?.onAfterUpdateType(supplierTypeEntity)
    }

    override fun onDeleted(id: Long) {
        dismiss()
        ToastUtil.showToast(context, R.string.pos_product_deleted)
        typeListener?.onAfterDeleteType(id)
    }

    /**
     * Failures only show the message; the dialog stays open so the user can try again.
     */
    override fun onError(crudMessage: String) {
        ToastUtil.showToastText(context, crudMessage)
    }

    /**
     * 修改\新增供应商分类后的监听事件
     */
    fun setOnAfterOperationListener(onAfterOperationTypeListener: SupplierTypeOperationListener) {
        // Only one listener is kept, and each call replaces the previous one.
        typeListener = onAfterOperationTypeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
