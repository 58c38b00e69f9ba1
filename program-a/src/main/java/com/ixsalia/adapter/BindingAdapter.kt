/*
 * Binds each PaymentBindingEntity to one binding_item row in a BaseQuickAdapter list. It writes
 * the payment function and the two passageway values into three text views, and sets the entity's
 * bActivated flag as the third view's activated state.
 */
package com.ixsalia.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.PaymentBindingEntity
import com.ixsalia.wallet.R

class BindingAdapter(activity: Context, data: MutableList<PaymentBindingEntity>?) : BaseQuickAdapter<PaymentBindingEntity, BaseViewHolder>(R.layout.binding_item, data) {
    override fun convert(helper: BaseViewHolder, item: PaymentBindingEntity) {
        helper.setText(R.id.tv_text1, item.paymentFunction)
        helper.setText(R.id.tv_text2, item.passagewayA)
        helper.setText(R.id.tv_text3, item.passagewayB)
        helper.getView<TextView>(R.id.tv_text3).isActivated = item.bActivated

    }
}
