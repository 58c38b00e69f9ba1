/*
 * Rows show each entity's text and get ItemTouchListener. The row whose id matches the one passed
 * to setCurrentId is marked activated.
 */
package com.ixsalia.usbdevice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import com.ixsalia.infrastructure.R

open class SearchListAdapter<T : ISelectItemEntity>
    : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_search_list) {

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.tvName, item.textOfTextView)
        holder.itemView.isActivated = current == item.idOfItem
        holder.itemView.setOnTouchListener(ItemTouchListener)
    }

    /**
     * With -1, no row is activated unless an item's id is -1.
     */
    private var current: Long = -1L

    /**
     * Rows already bound keep their state until they are bound again.
     */
    fun setCurrentId(current : Long){
        this.current = current
    }
}
