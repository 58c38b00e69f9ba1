/*
 * Binds each PromotionEntity to a data-bound row. Each view holder creates its binding once from
 * the item view, and convert then sets the entity, writes the formatted time and flushes the
 * binding.
 */
package com.ixsalia.promotion.online.list

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.util.DateRangeUtil
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.promotion.R
import com.ixsalia.promotion.databinding.NewPromotionIngListItemBinding

class NewPromotionListAdapter constructor(data: List<PromotionEntity>) : BaseQuickAdapter<PromotionEntity, NewPromotionListAdapter.ArticleItemViewHolder>(R.layout.new_promotion_ing_list_item, data){

    /**
     * All three calls use ?. so a row whose view could not be bound is left unchanged instead of
     * crashing.
     */
    override fun convert(holder: ArticleItemViewHolder, item: PromotionEntity) {
        holder.binding?.setPromotionEntity(item)
        holder.binding?.tvPromotionTime?.text = DateRangeUtil.formatTime(item.time, mContext)
        // Applies the bindings now, so the row shows the new item straight away rather than on the
        // next frame.
        holder.binding?.executePendingBindings()
    }
    public class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Bound once when the holder is created and reused on every convert.
         */
        val binding: NewPromotionIngListItemBinding? = DataBindingUtil.bind(view)
    }
}
