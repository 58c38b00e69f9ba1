/*
 * Dialog that lets the user pick a product range filter and a product state filter. Tapping a row
 * opens a SelectDialog, and its choice listener calls applyRange or applyState. Those calls store
 * the index and put the matching label on the row. The confirm button passes both stored indices
 * to saveResult, while cancel only dismisses. Callers open the dialog with show(range, state) to
 * preselect both values.
 */
package com.ixsalia.main

import android.content.Context
import android.view.View
import android.widget.TextView

import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.view.RowLayoutView

/**
 * dialog_keycode_search_filter_layout Dialog
 */
class ProductFilterDialog(
    private val mContext: Context,
    internal val saveResult: (Int, Int) -> Unit,
) : BaseLayoutDialog(mContext, R.layout.dialog_keycode_search_filter_layout) {

    private var ll_product_range: RowLayoutView? = null
    private var ll_product_state: RowLayoutView? = null
    private var title: TextView? = null
    private var canal: TextView? = null
    private var sure: TextView? = null

    private var rangeLabels: Array<String>? = null
    private var stateLabels: Array<String>? = null

    /**
     * Indices into rangeLabels and stateLabels; ConfirmClickListener2 reads both and hands them to
     * saveResult unchanged.
     */
    internal var rangePosition: Int = 0
    internal var stateIndex: Int = 0

    /**
     * setupViews must run first, because setListeners dereferences the looked-up views with !!.
     */
    init {
        setupViews()
        setListeners()
    }

    fun promptRange() {
        showRangeDialog()
    }

    private fun showRangeDialog() {
        val dialog = SelectDialog(
            mContext,
            rangeLabels,
            RangeSelectListener(this)
        )
        dialog.show()
    }


    fun promptState() {
        showStateDialog()
    }

    private fun showStateDialog() {
        val dialog = SelectDialog(
            mContext,
            stateLabels,
            StateSelectListener(this)
        )
        dialog.show()
    }


    private fun setListeners() {
        ll_product_range!!.setOnClickListener(MenuDelegateClickListener(this))
        ll_product_state!!.setOnClickListener(MenuDelegateOtherClickListener(this))
        canal!!.setOnClickListener(DismissClickListener3(this))
        sure!!.setOnClickListener(ConfirmClickListener2(this))
    }

    private fun setRange(index: Int) {
        rangePosition = index
        // rangeLabels holds three entries, so valid indices are 0 to 2; any other index throws
        // here after rangePosition has already been assigned.
        ll_product_range?.setRightText(rangeLabels!![index])
    }

    private fun setState(index: Int) {
        stateIndex = index
        // stateLabels holds two entries, so only 0 and 1 are valid indices.
        ll_product_state?.setRightText(stateLabels!![index])
    }

    internal fun applyRange(index: Int) {
        setRange(index)
    }

    internal fun applyState(index: Int) {
        setState(index)
    }

    /**
     * The label arrays must exist before any setRange, setState or SelectDialog call, since all of
     * these index into them.
     */
    private fun setupViews() {
        // Initialize label arrays
        rangeLabels = arrayOf(mContext.getString(com.ixsalia.db.R.string.pos_product_type_all), mContext.getString(
            R.string.pos_title_scale_product), mContext.getString(
            R.string.pos_title_scale_product_only))
        stateLabels = arrayOf(mContext.getString(com.ixsalia.db.R.string.pos_product_type_all), mContext.getString(
            R.string.pos_title_released_product))
        ll_product_range = findViewById(R.id.ll_product_range)
        ll_product_state = findViewById(R.id.ll_product_state)
        title = findViewById<View>(androidx.media.R.id.title) as TextView
        canal = findViewById<View>(com.ixsalia.db.R.id.canal) as TextView
        sure = findViewById<View>(com.ixsalia.db.R.id.sure) as TextView
    }

    // Public API for caller
    fun show(range: Int, state: Int) {
        // The caller's indices overwrite any earlier choice, so reopening the dialog shows the
        // passed values rather than the last confirmed ones.
        show()
        setRange(range)
        setState(state)
    }

}
