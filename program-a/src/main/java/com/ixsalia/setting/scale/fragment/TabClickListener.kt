package com.ixsalia.setting.scale.fragment

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 排序字段 Tab 点击监听器。
 */
internal class TabClickListener(
    private val fragment: BarcodeScaleProductListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        for (tab in fragment.vSortViews) {
            // Exactly the clicked tab ends up selected.
            tab.isSelected = tab == v
        }
        // Each tab's tag must be an Int: the sort code, which the exporter follows too.
        fragment.sort = v!!.tag as Int
        fragment.barcodeScaleExportModel!!.setSort(fragment.sort)
        fragment.loadData(fragment.sort, 0, fragment.filterTxt, fragment.isDataFilter)
    }
}
