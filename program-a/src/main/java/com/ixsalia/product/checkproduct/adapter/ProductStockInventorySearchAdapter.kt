/*
 * Feeds search results into a SelectDialog list, each row showing a product name on the left and
 * its barcode on the right. A row view is inflated once and then reused through a ViewHolder kept
 * in the view's tag. Each bind attaches an ItemClickListener that reads selectListeners and dialog
 * from this adapter, so setDialog is needed for a tap to close the dialog.
 */
package com.ixsalia.product.checkproduct.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

/**
 * 搜索结果展示dialog的列表适配器
 */
class ProductStockInventorySearchAdapter(private val mContext: Context,
                                         private val mlist: MutableList<ProductStockEntity>,
                                         internal val selectListeners: SelectDialog.ChoiceListener) : BaseAdapter() {
    /**
     * Null until setDialog runs; ItemClickListener treats a null dialog as nothing to dismiss.
     */
    internal var dialog: SelectDialog<ProductStockEntity>? = null
    /**
     * 控制左边文字是否显示
     */
    private var leftVisible = true
    /**
     * 控制右边文字是否显示
     */
    private var rightVisible = true


    override fun getCount(): Int {
        return mlist.size
    }

    override fun getItem(position: Int): ProductStockEntity {
        return mlist[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val v: View
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(mContext).inflate(R.layout.pos_product_select_item, null)
            holder.setLeftText(v.findViewById<View>(R.id.leftText) as TextView)
            holder.setRightText(v.findViewById<View>(R.id.RightText) as TextView)
            v.tag = holder
        } else {
            v = convertView
            holder = convertView.tag as ViewHolder
        }
        // The listener is replaced on every bind, reused views included, so a recycled row reports
        // its current position and not an earlier one.
        v.setOnClickListener(ItemClickListener(this@ProductStockInventorySearchAdapter, position))

        val productName = mlist[position].productName
        val productBarcode = mlist[position].productBarcode
        holder.leftText!!.text = productName
        holder.RightText!!.text = productBarcode
        // Both flags start true and are private with no setter, so both texts are shown.
        holder.leftText!!.visibility = if (leftVisible) View.VISIBLE else View.GONE
        holder.RightText!!.visibility = if (rightVisible) View.VISIBLE else View.GONE
        return v
    }

    fun setDialog(dialog: SelectDialog<ProductStockEntity>) {
        this.dialog = dialog
    }

    /**
     * Holds the row's two TextViews so a reused view skips findViewById; their setters are the
     * only way to assign them.
     */
    inner class ViewHolder {
        var leftText: TextView? = null
            private set
        var RightText: TextView? = null
            private set

        fun setLeftText(leftText: TextView?) {
            this.leftText = leftText
        }

        fun setRightText(RightText: TextView?) {
            this.RightText = RightText
        }


    }
}
