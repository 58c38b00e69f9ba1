/*
 * Binds each coupon type to one grid cell, showing its name beside its icon.
 */
package com.ixsalia.member.activities.type

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.VipCouponTypeEntity
import com.ixsalia.vip.R

class VipCouponTypeListAdapter(data: List<VipCouponTypeEntity>?)
    : BaseQuickAdapter<VipCouponTypeEntity, BaseViewHolder>(R.layout.pos_vip_coupon_list_item, data) {

    override fun convert(helper: BaseViewHolder?, promotionEntity: VipCouponTypeEntity) {
        // Skips binding when the holder is null; otherwise sets the type name text and uses
        // vipCouponTypeIconID as a drawable resource id.
        helper ?: return
        helper
                .setText(R.id.tv_left, promotionEntity.vipCouponTypeName)
                .setImageResource(R.id.iv_left, promotionEntity.vipCouponTypeIconID)
    }
}
