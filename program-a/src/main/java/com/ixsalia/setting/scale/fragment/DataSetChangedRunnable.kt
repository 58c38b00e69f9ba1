/*
 * Reloads with sort code 11, mode 0 and the current filter, then refreshes the adapter, which must
 * be non-null.
 */
package com.ixsalia.setting.scale.fragment

/**
 * Runnable: reload data and refresh adapter.
 */
internal class DataSetChangedRunnable(
    private val fragment: BarcodeScaleProductListFragment
) : java.lang.Runnable {
    override fun run() {
        fragment.loadData(11, 0, fragment.filterTxt, fragment.isDataFilter)
        fragment.adapter!!.notifyDataSetChanged()
    }
}
