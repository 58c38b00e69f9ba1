/*
 * Records the query tap, then has the detail screen's presenter reload records for the trimmed
 * query text; does nothing when no presenter is set.
 */
package com.ixsalia.product.stock.stockcheckdetail

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class QueryClickListener(val detail: ProductStockCheckRecordDetail) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        detail.mPresenter?.let {
            it.loadRecordDetail(detail.etQuery!!.text.toString().trim())
        }
    }


}
