/*
 * Shows product units as selectable grid items and highlights the one whose id matches the stored
 * selected entity. Selection is held as that entity plus two row positions. setSelectedPosition,
 * selectUnit, clearSelection and initData update that state, and all but initData ask for the
 * affected rows to be redrawn. convert then compares ids to set the selected flag on each row.
 * Before the library builds the empty-view holder, the empty view is detached from any parent it
 * already has.
 */
package com.ixsalia.product.unit

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.sapphire.R

/**
 * 规格 选择适配器
 */
class ProductUnitSelectAdapter : BaseQuickAdapter<ProductUnitEntity, BaseViewHolder>(R.layout.product_unit_select_item) {

    private var productUnitEntity: ProductUnitEntity? = null
    private var currentPosition = -1  //当前点击的位置
    private var lastPosition = -1  //上次点击的位置


    /**
     * Redraws the previously marked row, then stores the new entity and redraws its row.
     * lastPosition ends equal to currentPosition, so selecting row 2 and then row 5 redraws row 2
     * and then row 5.
     */
    fun setSelectedPosition(position: Int) {
        if (lastPosition >= 0)
            notifyItemChanged(lastPosition)
        currentPosition = position //更新当前的的位置
        productUnitEntity = getItem(currentPosition)
        lastPosition = currentPosition //更新上次的位置
        notifyItemChanged(currentPosition)
    }


    override fun convert(holder: BaseViewHolder, item: ProductUnitEntity) {
        holder.setText(R.id.tv_name, item.name)
        // Matching is by id, not by object identity, so an entity passed in from outside still
        // highlights the equal item in a reloaded list.
        val isSelected = (productUnitEntity?.id ?: -1L) == item.id
        holder.getView<View>(com.ixsalia.vip.R.id.item_root).isSelected = isSelected
        holder.getView<View>(R.id.tv_name).isSelected = isSelected
    }


    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        if (getRecyclerView() === recyclerView) {
            throw IllegalStateException("Don't bind twice")
        }
        super.bindToRecyclerView(recyclerView)
    }

    /**
     * The old row is redrawn after the entity is cleared, so convert for that row already sees no
     * selection.
     */
    fun clearSelection() {
        productUnitEntity = null
        notifyItemChanged(currentPosition)
        currentPosition = -1
        lastPosition = -1
    }

    fun selectUnit(unitEntity: ProductUnitEntity) {
        // Every item with a matching id is marked and redrawn. If no item matches, the previous
        // selection stays as it was.
        mData?.forEachIndexed { i, it ->
            if (unitEntity.id == it.id) {
                productUnitEntity=unitEntity
                currentPosition =i
                lastPosition =i
                notifyItemChanged(currentPosition)
            }
        }
    }
    /**
     * Resets the selection without any redraw, so it should be followed by a data change that
     * rebinds the rows.
     */
    fun initData() {
        currentPosition = -1
        lastPosition = -1
        productUnitEntity = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The empty view may still be attached to a parent from an earlier binding; it is removed
        // first, and any failure is only printed.
        if (viewType == BaseQuickAdapter.EMPTY_VIEW) {
            try {
                val parent1 = emptyView.parent as ViewGroup
                parent1.removeView(emptyView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return super.onCreateViewHolder(parent, viewType)
    }

}
