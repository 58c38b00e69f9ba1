package com.ixsalia.ui.recycleview.pagingrecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Items arrive as Any. Return false from bindViewHolder when this delegate did not bind the item.
 */
interface PagingItemDelegate {
    /**
     * 绑定item的方法
     *
     * @param holder [RecyclerView.ViewHolder]的子类
     * @param item 数据
     * @param payload item绑定时需要的参数
     * @param position item的位置
     *
     * @return 如果没有处理返回false
     */
    fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any,
        payload: Any,
        position: Int
    ): Boolean


    /**
     * 创建ViewHolder
     */
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
