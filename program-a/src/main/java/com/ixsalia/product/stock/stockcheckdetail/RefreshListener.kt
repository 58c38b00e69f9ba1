/*
 * Fetches fresh report data through getData(true) whenever the toggle fires, whatever its checked
 * state.
 */
package com.ixsalia.product.stock.stockcheckdetail

import com.ixsalia.report.ui.ToggleCallback

internal class RefreshListener(val report: ProductStockCheckRecordReport) : ToggleCallback {

    override fun onToggle(isChecked: Boolean) {
        report.getData(true)
    }

}
