package com.ixsalia.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.util.DateUtil
import com.ixsalia.product.models.BatchEntity
import com.ixsalia.sapphire.R
import java.util.Date

/**
 * 选择批量适配器
 */
internal class SelectBatchListAdapter : BaseQuickAdapter<BatchEntity, BaseViewHolder>(
        R.layout.item_select_batch_list) {

    /**
     * Shows one batch row; createTime is read as epoch milliseconds because it is passed straight
     * to DateUtil.formatDate(long).
     */
    override fun convert(helper: BaseViewHolder, item: BatchEntity) {
        helper.setText(R.id.tv_batch_name, item.batchId.toString())
                .setText(R.id.tv_batch_create_time, DateUtil.formatDate(item.createTime))
                .setText(R.id.tv_batch_supplier, item.supplierName)
    }
}
