/*
 * Shows deposit entities as list rows whose quantity field edits the bound entity. Rows are
 * recycled, so convert detaches the old watcher, resets the field, then attaches a
 * QuantityTextWatcher for the current item. The holder keeps that watcher so the next bind can
 * remove it.
 */
package com.ixsalia.member.report.deposit

import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.VipDepositEntity
import com.ixsalia.util.InputFilterUtil
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ItemVipDepositItemBinding

internal class DepositListAdapter :
    BaseQuickAdapter<VipDepositEntity, DepositListAdapter.DepositViewHolder>(R.layout.item_vip_deposit_item) {

    override fun convert(holder: DepositViewHolder, item: VipDepositEntity) {
        holder.binding?.vipDepositEntity = item
        holder.binding?.executePendingBindings()

        // Detaching first keeps setText below from firing the old watcher into the previously
        // bound item.
        if (holder.textWatcher != null) {
            holder.binding?.currentDepositQuantityEdit?.removeTextChangedListener(holder.textWatcher)
        }
        //每次刷新前根据保存的数量重新设置一遍
        holder.binding?.currentDepositQuantityEdit?.run {
            isFocusableInTouchMode = true
            filters = InputFilterUtil.lengthFilters(99)
            // A quantity of zero or less shows an empty field, so 0 displays as blank.
            setText(if (item.currentDepositQuantity > 0) item.currentDepositQuantity.toString() else "")
        }
        holder.textWatcher = QuantityTextWatcher(item)
        holder.binding?.currentDepositQuantityEdit?.addTextChangedListener(holder.textWatcher)

    }

    internal class DepositViewHolder(view: View) : BaseViewHolder(view) {
        val binding: ItemVipDepositItemBinding? = DataBindingUtil.bind(view)

        var textWatcher: TextWatcher? = null
    }
}
