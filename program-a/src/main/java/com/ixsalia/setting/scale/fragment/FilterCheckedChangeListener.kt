/*
 * Switches the list between all products and the duplicate filter, sets the matching empty-state
 * text, then reloads with the current sort and search text.
 */
package com.ixsalia.setting.scale.fragment

import android.widget.RadioGroup
import com.ixsalia.sapphire.R

/**
 * RadioGroup checked-change listener for filter (All/Duplicate).
 */
internal class FilterCheckedChangeListener(
    private val fragment: BarcodeScaleProductListFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.rb_all_date) {
            fragment.isDataFilter = false
            fragment.emptyTextView?.setText(R.string.pos_no_product_to_send)
        } else {
            fragment.isDataFilter = true
            fragment.emptyTextView?.setText(R.string.pos_no_duplicate_data)
        }
        fragment.loadData(fragment.sort, 0, fragment.filterTxt, fragment.isDataFilter)
    }
}
