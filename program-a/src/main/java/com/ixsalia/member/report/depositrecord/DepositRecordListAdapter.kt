/*
 * Renders VipDepositRecordEntity rows through data binding. Each holder binds its item view once,
 * and convert assigns the entity and flushes the bindings right away so the row shows current
 * data.
 */
package com.ixsalia.member.report.depositrecord

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ItemVipDepositRecordBinding

class DepositRecordListAdapter
    : BaseQuickAdapter<VipDepositRecordEntity, DepositRecordListAdapter.RecordViewHolder>(R.layout.item_vip_deposit_record) {

    override fun convert(holder: RecordViewHolder, item: VipDepositRecordEntity) {
        // The safe call skips any row whose binding came back null.
        holder.binding?.apply {
            depositRecordEntity = item
            executePendingBindings()
        }
    }

    class RecordViewHolder(view: View) : BaseViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemVipDepositRecordBinding>(view)
    }
}
