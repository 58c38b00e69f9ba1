/*
 * Shows pickup records in a list by binding each VipPickupEntity into its row and wiring the row's
 * two underlined action texts to click callbacks. The callbacks live in two nullable fields that
 * are filled through the setter methods. A click reads its field only when it happens, so the
 * setters may run before or after rows are bound, and a null field makes that click do nothing.
 */
package com.ixsalia.member.report.pickup

import android.graphics.Paint
import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.VipPickupEntity
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ItemVipPickupItemBinding

class PickupListAdapter : BaseQuickAdapter<VipPickupEntity, PickupListAdapter.PickupViewHolder>(
    R.layout.item_vip_pickup_item
) {

    internal var cancelListener: ((VipPickupEntity) -> Unit)? = null
    internal var pickupListener: ((VipPickupEntity) -> Unit)? = null

    fun setOnPickupListener(listener: (VipPickupEntity) -> Unit) {
        pickupListener = listener
    }

    override fun convert(holder: PickupViewHolder, item: VipPickupEntity) {
        holder.binding?.setVipPickupEntity(item)
        // Binding runs now rather than on the next frame, so a recycled row never briefly shows
        // the previous item.
        holder.binding?.executePendingBindings()

        holder.binding?.tvPickupAction?.apply {
            paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { cancelListener?.invoke(item) }
        }

        holder.binding?.tvViewDetailAction?.apply {
            paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { pickupListener?.invoke(item) }
        }
    }

    fun setOnCancelListener(listener: (VipPickupEntity) -> Unit) {
        cancelListener = listener
    }

    class PickupViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemVipPickupItemBinding>(view)
    }
}
