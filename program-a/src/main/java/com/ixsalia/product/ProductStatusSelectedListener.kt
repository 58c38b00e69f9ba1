package com.ixsalia.product

import android.view.View
import android.widget.AdapterView

import com.ixsalia.track.util.TrackViewHelper

/**
 * 根据选中项写入 activity.productStatus.
 */
class ProductStatusSelectedListener internal constructor(
    private val activity: NewProductEditActivity,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        arg0: AdapterView<*>?,
        arg1: View?,
        arg2: Int,
        arg3: Long,
    ) {
        TrackViewHelper.trackViewOnClick(arg0, arg1, arg2)
        // Position 1 maps to 600004. Position 0 and any other position fall back to 600001.
        activity.productStatus = if (arg2 == 0) 600001 else if (arg2 == 1) 600004 else 600001
    }

    /**
     * With no selection, the previous productStatus is kept.
     */
    override fun onNothingSelected(arg0: AdapterView<*>?) {
    }
}
