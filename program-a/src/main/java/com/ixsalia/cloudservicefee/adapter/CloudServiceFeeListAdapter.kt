/*
 * Shows the cloud service fee options as a list in which one row is marked as selected. The
 * selection is only an index held in the adapter. setSelectedPosition stores a new index and
 * redraws every row, so convert shows the check icon and the activated background on the matching
 * row only. getSelectedItem returns the entry at that index. Each row shows the quantity with its
 * unit and the amount with the app's currency symbol, both formatted from string resources.
 */
package com.ixsalia.cloudservicefee.adapter

import android.annotation.SuppressLint
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.basic.RootApplication
import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.sapphire.R

class CloudServiceFeeListAdapter: BaseQuickAdapter<CloudServiceFee, BaseViewHolder>(R.layout.item_cloud_service_fee) {

    /**
     * Starts at 0, so the first entry counts as selected until setSelectedPosition is called.
     */
    private var selectedPosition: Int = 0

    private var previousPosition: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        previousPosition = selectedPosition
        selectedPosition = position
        // Redraws the whole list, so the row that lost the selection and the row that gained it
        // are both rebound.
        notifyDataSetChanged()
    }

    fun getSelectedItem(): CloudServiceFee? {
        // The index is not checked against the size, so a caller must keep selectedPosition within
        // the current data.
        return if (data != null && data.isNotEmpty()) data[selectedPosition] else null
    }

    override fun convert(holder: BaseViewHolder, tagTemplateListItemEntity: CloudServiceFee) {
        holder.setVisible(R.id.ivCloudServiceFee, holder.adapterPosition == selectedPosition)
            .setText(
                R.id.tvCloudServiceFeeUnit,
                String.format(
                    mContext.getString(R.string.pos_text_cloud_service_fee_money_unit),
                    tagTemplateListItemEntity.quantity,
                    tagTemplateListItemEntity.unit
                )
            )
            .setText(R.id.tvCloudServiceFee, String.format(mContext.getString(R.string.pos_text_cloud_service_fee_money), RootApplication.getCurrencySymbol2(), tagTemplateListItemEntity.amount))

        val layoutButton = holder.getView<RelativeLayout>(R.id.rlCloudServiceFee)
        layoutButton.isActivated = holder.adapterPosition == selectedPosition

    }

}
