/*
 * Runs a search from the query box. Empty input shows a hint. Otherwise the trimmed text is
 * wrapped in % wildcards, the list reloads in mode 2, and the box is cleared.
 */
package com.ixsalia.setting.scale.fragment

import android.text.TextUtils
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

/**
 * 搜索按钮点击监听器。
 */
internal class SearchClickListener(
    private val fragment: BarcodeScaleProductListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        ToastUtil.hideKeyboard(fragment.activity, v)
        // The button stays unclickable while the load runs and is re-enabled on both the empty and
        // the search paths.
        fragment.search!!.isClickable = false
        val filter = fragment.etQuery!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(filter)) {
            ToastUtil.showToastRes(R.string.pos_check_product_input_nothing)
            fragment.search!!.isClickable = true
            return
        }
        fragment.filterTxt = "%$filter%"
        fragment.loadData(fragment.sort, 2, fragment.filterTxt, fragment.isDataFilter)
        fragment.etQuery!!.setText("")
        fragment.search!!.isClickable = true
    }
}
