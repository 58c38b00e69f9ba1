/*
 * Adapter for a promotion's coupon list: each row shows the coupon name plus a state icon, label
 * and color, and one row is highlighted as selected. Setting currentSelectItem redraws the old and
 * new rows. onBindViewHolder activates a row's container only at that index, and selectedCoupon
 * reads the data list there. Taps on a state label reach the host as child clicks.
 */
package com.ixsalia.member.activities.operation

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.vip.R

class CreateVipCouponListAdapter(data: List<VipCouponEntity>?) : BaseQuickAdapter<VipCouponEntity, BaseViewHolder>(R.layout.item_layout_create_vip_coupon_list, data) {
    private var previousSelectItem: Int = 0

    var currentSelectItem: Int = 0
        set(position) {
            // Notifying both rows makes the old one lose its activated state and the new one gain
            // it: moving from 2 to 5 redraws row 2, then row 5.
            previousSelectItem = this.currentSelectItem
            notifyItemChanged(previousSelectItem)
            field = position
            notifyItemChanged(this.currentSelectItem)
        }

    val selectedCoupon: VipCouponEntity
        get() {
            // Throws if the index is past the end, for example on an empty list with the default
            // index 0 still selected.
            return mData[this.currentSelectItem]
        }

    override fun convert(baseViewHolder: BaseViewHolder, vipCouponEntity: VipCouponEntity) {
        val state = vipCouponEntity.state
        var stateIcon: Int
        var stateName: String
        var colorRes: Int
        // States 2 and 3 share grey. Any code other than 0 to 3 falls back to the state 0 look.
        when (state) {
            0 -> {
                colorRes = R.color.pos_text_red
                stateIcon = R.drawable.ic_promotion_state_create
                stateName = mContext.getString(R.string.pos_promotion_state_creating)
            }
            1 -> {
                colorRes = R.color.pos_text_green
                stateIcon = R.drawable.ic_promotion_state_ing
                stateName = mContext.getString(R.string.pos_promotion_state_ing)
            }
            2 -> {
                colorRes = R.color.pos_text_grey
                stateIcon = R.drawable.ic_promotion_state_pasue
                stateName = mContext.getString(R.string.pos_promotion_state_pause)
            }
            3 -> {
                colorRes = R.color.pos_text_grey
                stateIcon = R.drawable.ic_promotion_state_expire
                stateName = mContext.getString(R.string.pos_promotion_state_expire)
            }
            else -> {
                colorRes = R.color.pos_text_red
                stateIcon = R.drawable.ic_promotion_state_create
                stateName = mContext.getString(R.string.pos_promotion_state_creating)
            }
        }
        baseViewHolder.setText(R.id.tv_promotion_name, vipCouponEntity.vipCouponName)
                .setImageResource(R.id.iv_status, stateIcon)
                .setTextColor(R.id.tv_promotion_state, mContext.resources.getColor(colorRes))
                .setText(R.id.tv_promotion_state, stateName)
                .addOnClickListener(R.id.tv_promotion_state)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        super.onBindViewHolder(holder, positions)
        val container = holder.getView<View>(R.id.ll_promotion_create_item)
        if (null != container) {
            container.isActivated = positions == this.currentSelectItem
        }
    }
}
