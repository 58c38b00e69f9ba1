/*
 * Records the export button tap for tracking, then asks the detail screen to pick an export
 * carrier.
 */
package com.ixsalia.product.stock.stockcheckdetail

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ExportClickListener(val detail: ProductStockCheckRecordDetail) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        detail.selectExportCarrier()
    }

}
