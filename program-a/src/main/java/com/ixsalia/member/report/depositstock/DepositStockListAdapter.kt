/*
 * Turns VipDepositStockEntity rows into item_vip_deposit_stock_item views through data binding.
 * BaseQuickAdapter calls convert for each bound row, and convert hands the entity to the holder's
 * binding.
 */
package com.ixsalia.member.report.depositstock

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ItemVipDepositStockItemBinding

class DepositStockListAdapter : BaseQuickAdapter<VipDepositStockEntity, DepositStockListAdapter.DepositStockViewHolder>(R.layout.item_vip_deposit_stock_item) {

    override fun convert(holder: DepositStockViewHolder, item: VipDepositStockEntity) {
        holder.bindEntity(item)
    }

    class DepositStockViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Bound once per holder from its row view and reused each time the holder is recycled.
         */
        private val binding: ItemVipDepositStockItemBinding = ItemVipDepositStockItemBinding.bind(view)

        fun bindEntity(entity: VipDepositStockEntity) {
            binding.setDepositStockEntity(entity)
            // Applies the entity now rather than on the next frame, so a recycled row never
            // briefly shows the previous item's values.
            binding.executePendingBindings()
        }
    }
}
