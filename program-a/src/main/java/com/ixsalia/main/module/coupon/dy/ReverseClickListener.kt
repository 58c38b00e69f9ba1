package com.ixsalia.main.module.coupon.dy

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.CertificateInfoEntity
import com.ixsalia.sapphire.R

internal class ReverseClickListener constructor(private val dialog:PosActivityDyCouponDialog): BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // Only the reverse button acts. The position indexes dialog.adapter's data, so that list
        // must match the clicked adapter's rows.
        if (view.id == R.id.tv_dy_coupon_reverse) {
            val dialogAdapter = dialog.adapter
            val adapterData = dialogAdapter.data
            val item: CertificateInfoEntity =
                adapterData[position] as CertificateInfoEntity
            dialog.dyCouponReverse(item.certificateId)
        }
    }
}
