/*
 * Binds each certificate entity to one row of the item layout, showing its formatted update time,
 * name and original amount.
 */
package com.ixsalia.main.module.coupon.dy

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.CertificateInfoEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.date.DateFormats
import java.util.Date

class DyCouponListAdapter : BaseQuickAdapter<CertificateInfoEntity,BaseViewHolder>(
    R.layout.item_activity_dy_coupon) {
    override fun convert(holder: BaseViewHolder, item: CertificateInfoEntity) {
        val updateTime = item.updateTime
        // updateTime is read as epoch milliseconds by Date. addOnClickListener only registers the
        // reverse view, so taps on it reach the adapter's item-child click listener instead of
        // being handled here.
        holder.setText(R.id.tv_dy_coupon_check_time, DateFormats.formatDateTime(Date(updateTime)))
            .setText(R.id.tv_dy_coupon_coupon_name, item.name)
            .setText(R.id.tv_dy_coupon_select_amount, item.originalAmount)
            .addOnClickListener(R.id.tv_dy_coupon_reverse)
    }
}
