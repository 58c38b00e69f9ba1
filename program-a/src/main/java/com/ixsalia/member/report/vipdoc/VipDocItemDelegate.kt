/*
 * Creates and fills rows of the member-document list. createViewHolder inflates the row binding
 * into a VipDocViewHolder, and bindViewHolder hands a matching entity, click callback and position
 * to that holder.
 */
package com.ixsalia.member.report.vipdoc

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingItemDelegate
import com.ixsalia.vip.databinding.ItemVipDocRowHsvBinding

class VipDocItemDelegate : PagingItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemVipDocRowHsvBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ) // 获得绑定实例
        return VipDocViewHolder(binding) // 返回ViewHolder
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        onItemClick: Any,
        item: Any,
        position: Int
    ): Boolean {
        // Binds only when both the item and the holder types match; otherwise it returns false and
        // leaves the holder untouched.
        if (item is VipDocEntity && holder is VipDocViewHolder) {
            holder.bind(item, onItemClick as ((VipDocEntity) -> Unit), position)
            return true
        }
        return false
    }

}
