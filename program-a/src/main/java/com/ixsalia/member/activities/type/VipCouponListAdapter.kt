/*
 * Binds each coupon to a list row. State 1 counts as running: it selects the status label and the
 * button text, and it sets the activated flag on the row and on its state views. Taps on the
 * update, notification and state buttons are registered as child clicks.
 */
package com.ixsalia.member.activities.type

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.vip.R

/**
 * 优惠券列表
 */
class VipCouponListAdapter(data: List<VipCouponEntity>) : BaseQuickAdapter<VipCouponEntity, BaseViewHolder>(R.layout.pos_vip_coupon_ing_list_item, data)
{
    override fun convert(holder: BaseViewHolder?, vipCouponEntity: VipCouponEntity)
    {
        holder?.run {
            // Any state other than 1, for example 2, is shown as not online with an online button.
            val isRuning = vipCouponEntity.state == 1
            setVisible(R.id.v_recommend, vipCouponEntity.isRecommend)
                    .setText(R.id.tv_name, vipCouponEntity.vipCouponName) //名称
                    .setText(R.id.tv_description, vipCouponEntity.description) //描述
                    .setText(R.id.tv_state, if (isRuning) R.string.pos_promotion_state_ing else R.string.not_online) //运行状态
                    .setText(R.id.tv_state_btn, if (isRuning) R.string.pos_promotion_status_text_pause else R.string.online) //运行状态
                    .addOnClickListener(R.id.tv_update_but)
                    .addOnClickListener(R.id.tv_notification_btn)
                    .addOnClickListener(R.id.tv_state_btn)
                    .getView<View>(R.id.cl_layout)
                    .isActivated = isRuning
            getView<View>(R.id.tv_state).isActivated = isRuning
            getView<View>(R.id.tv_state_btn).isActivated = isRuning
        }
    }

}
