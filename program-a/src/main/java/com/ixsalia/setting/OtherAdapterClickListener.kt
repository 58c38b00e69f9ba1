/*
 * Row click handler for OtherAdapter that sends the clicked row's pay type for editing through the
 * adapter's editPayTypeCustom callback.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * OtherAdapter 的项目点击监听器
 */
internal class OtherAdapterClickListener(
    private val otherAdapter: BasePaymentActivity.OtherAdapter
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // The row view's tag must be a Holder with a non-null payType. Otherwise the cast or the
        // !! throws.
        val holder = v.tag as BasePaymentActivity.OtherAdapter.Holder
        val bean = holder.payType
        otherAdapter.editPayTypeCustom.invoke(bean!!.ID, bean.name, otherAdapter.hasData)
    }
}
