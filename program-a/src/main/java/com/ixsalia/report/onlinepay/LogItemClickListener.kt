/*
 * Holds one log item and its callback; onClick reports the clicked view to TrackViewHelper before
 * handing that same item to the callback.
 */
package com.ixsalia.report.onlinepay

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * @param callback 待处理回调
 * @param item 数据
 */
internal class LogItemClickListener(
    private val callback: (item: PaymentOrderLogActivity.PaymentOrderLogItem) -> Unit,
    private val item: PaymentOrderLogActivity.PaymentOrderLogItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        callback.invoke(item)
    }
}
