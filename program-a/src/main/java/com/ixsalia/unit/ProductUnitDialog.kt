/*
 * Top-anchored, screen-wide dialog that creates, renames or deletes one product unit. Open it
 * through showWithUnit, which stores the unit id and name before show so that initViews can
 * prefill the input and choose the title and delete-button visibility; a null id means create
 * mode. Each button gets a click listener object built with this dialog. save and delete pass
 * entities to the shared view model. Outcomes arrive through operationResult, observed for the
 * view's lifecycle, and the callback registered with setOnAfterOperationUnitListener is exposed
 * internally as listener.
 */
package com.ixsalia.unit

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ixsalia.db.R
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.ui.dialog.FragmentDialogRoot
import com.ixsalia.util.ToastUtil

class ProductUnitDialog(private val viewModel: ProductUnitViewModel) : FragmentDialogRoot() {
    private var nameInput: EditText? = null
    private var sureButton: TextView? = null
    private var mCancel: TextView? = null
    private var deleteButton: TextView? = null
    private var mTitle: TextView? = null

    /**
     * These hold the values passed to showWithUnit until initViews reads them, and unitId also
     * picks between create and update in save.
     */
    private var name: String? = null
    private var unitId: Long? = null

    override val layoutId: Int get() = com.ixsalia.sapphire.R.layout.pos_product_unit_dialog

    override val gravity: Int get() = Gravity.TOP

    override fun initViews(layoutView: View) {
        deleteButton = layoutView.findViewById(R.id.delete)
        sureButton = layoutView.findViewById(R.id.sure)
        mCancel = layoutView.findViewById(R.id.cancel)
        nameInput = layoutView.findViewById(com.ixsalia.sapphire.R.id.et_unit_name)
        mTitle = layoutView.findViewById(androidx.media.R.id.title)

        setListener()

        observeViewModel()

        // A missing name becomes an empty field, which is how create mode opens.
        nameInput?.setText(name ?: "")

        if (unitId == null) {
            mTitle?.setText(com.ixsalia.sapphire.R.string.pos_product_new_unit)
            deleteButton?.visibility = View.GONE

            nameInput?.requestFocus()
        } else {
            mTitle?.setText(com.ixsalia.sapphire.R.string.pos_product_edit_unit)
            deleteButton?.visibility = View.VISIBLE

            // In edit mode the title is made focusable and takes focus, so the name input does not
            // start out focused.
            mTitle?.isFocusable = true
            mTitle?.isFocusableInTouchMode = true
            mTitle?.requestFocus()
        }
    }

    private fun observeViewModel() {
        viewModel.operationResult.observe(viewLifecycleOwner, ProductUnitOperationObserver(this))
    }

    private fun setListener() {
        sureButton?.setOnClickListener(ProductUnitSaveClickListener(this))

        mCancel?.setOnClickListener(ProductUnitCancelClickListener(this))

        deleteButton?.setOnClickListener(ProductUnitDeleteClickListener(this))
    }

    override val dialogWidth: Int get() = getScreenWidth(activity)

    fun showWithUnit(manager: FragmentManager, unitId: Long?, name: String?) {
        this.unitId = unitId
        this.name = name
        // LiveData replays its latest value to a new observer, so the old result is reset here.
        // When initViews attaches the observer, it then receives this neutral value instead of the
        // previous operation's result.
        viewModel.operationResult.value = ProductUnitOperationEntity(0, false, "", null)
        show(manager, "showUnitDialog")
    }

    fun save() {
        // Trimming means input made only of spaces counts as empty.
        val unitName = nameInput?.text.toString().trim()

        // For example, an input of "  " shows the not-null toast and "Kilo's" shows the name-error
        // toast. In both cases focus returns to the input and the soft keyboard is requested.
        if (unitName.isNotEmpty() && !unitName.contains("'")) {
            if (unitId == null) {
                // A new unit takes the current time in milliseconds as its id.
                viewModel.createUnit(ProductUnitEntity(System.currentTimeMillis(), unitName))
            } else {
                viewModel.updateUnit(ProductUnitEntity(unitId!!, unitName))
            }
        } else {
            if (unitName.isEmpty()) {
                ToastUtil.showToast(context, R.string.pos_product_not_null)
            } else {
                ToastUtil.showToast(context, R.string.pos_product_name_error)
            }

            nameInput?.requestFocus()
            ToastUtil.showSoftInput(context, activity?.currentFocus)
        }
    }

    fun delete() {
        // In create mode this does nothing. In edit mode the entity sent carries only the id and
        // an empty name.
        unitId?.let {
            viewModel.deleteUnit(ProductUnitEntity(it, ""))
        }
    }

    /**
     * Stays null until setOnAfterOperationUnitListener is called. The listener property only reads
     * it.
     */
    private var onAfterOperationUnitListener: ProductUnitEntityListener? = null
    internal val listener: ProductUnitEntityListener?
        get() = onAfterOperationUnitListener

    fun setOnAfterOperationUnitListener(onAfterOperationUnitListener: ProductUnitEntityListener) {
        this.onAfterOperationUnitListener = onAfterOperationUnitListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
