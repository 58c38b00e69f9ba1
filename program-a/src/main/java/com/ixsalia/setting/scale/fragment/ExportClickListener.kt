/*
 * Records the click for tracking, then starts an export through the fragment's export helper,
 * which must be set before any click.
 */
package com.ixsalia.setting.scale.fragment

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 导出按钮点击监听器。
 */
internal class ExportClickListener(
    private val fragment: BarcodeScaleProductListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        fragment.exportDialogUtils!!.setExport()
    }
}
