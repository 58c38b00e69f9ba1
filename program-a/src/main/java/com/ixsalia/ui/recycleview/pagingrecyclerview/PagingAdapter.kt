/*
 * Adapter for a paged list that adds one footer row after the data items whenever the load state
 * is not Idle. Data rows are created and bound through the PagingItemDelegate, and the footer
 * through LoadStateViewHolder. setLoadState updates the shared loadState field and sends the
 * matching insert, remove or change notification, so the footer appears, disappears or rebinds in
 * step with getItemCount.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.infrastructure.databinding.LoadStateItemBinding

class PagingAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onItemClick: (item: T) -> Unit,
    private val retry: () -> Unit,
    private val viewHolderCallBack:PagingItemDelegate
) :
    PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {
    private var loadState: LoadState = LoadState.Idle
    private var selectedPosition = RecyclerView.NO_POSITION

    private val hasVisibleLoadState: Boolean
        get() = loadState != LoadState.Idle

    fun setLoadState(loadState: LoadState) {
        val previousState = this.loadState
        val previousLoadStateVisible = hasVisibleLoadState
        this.loadState = loadState
        val newLoadStateViewVisible = hasVisibleLoadState
        //如果底部状态栏的显示隐藏发生变化,注册相应的动画
        if (previousLoadStateVisible != newLoadStateViewVisible) {
            // super.getItemCount() counts only data items, so it is the footer's index: with 10
            // items the footer sits at position 10.
            if (previousLoadStateVisible) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newLoadStateViewVisible && previousState != loadState) {
            // The footer stays visible but its state changed, for example from Loading to Error,
            // and itemCount - 1 is its position because itemCount already includes it.
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun getItemCount(): Int {
        //是否显示底部状态栏
        return super.getItemCount() + if (hasVisibleLoadState) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while a non-Idle state makes it part
        // of itemCount.
        return if (position == itemCount - 1 && hasVisibleLoadState) {
            //item为底部状态栏时
            LOAD_STATE_VIEW
        } else {
            //其余item均为数据item
            DATA_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders rebind from the current loadState, and all other holders are bound by the
        // delegate with the click callback and selectedPosition.
        if (holder is LoadStateViewHolder)
            holder.showLoadState(loadState)
        else
            viewHolderCallBack.bindViewHolder(holder,onItemClick,getItem(position)!!,selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOAD_STATE_VIEW -> LoadStateViewHolder(
                LoadStateItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                retry
            )
            DATA_VIEW->viewHolderCallBack.createViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    companion object {
        private const val DATA_VIEW = 0
        private const val LOAD_STATE_VIEW = 1
    }

}
