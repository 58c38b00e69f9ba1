/*
 * Handles a tap on one search result row: records the click for tracking, passes the row position
 * to the adapter's listener, then may dismiss the dialog.
 */
package com.ixsalia.product.checkproduct.adapter

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ItemClickListener(private val adapter: ProductStockInventorySearchAdapter,
                        private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        adapter.selectListeners.onSelect(position)
        // With no dialog set, nothing is dismissed; otherwise isCloseOnSelect decides whether the
        // dialog closes.
        if (adapter.dialog == null || adapter.dialog!!.isCloseOnSelect()) {
            adapter.dialog?.dismiss()
        }
    }
}
