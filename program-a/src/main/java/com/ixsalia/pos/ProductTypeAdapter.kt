/*
 * Adapts the dialog's product type list for a list view, showing each type as a fixed-height,
 * centred text row. It reads listProductType from the dialog on every call rather than copying it,
 * so the dialog must load that list before the adapter is attached. Each row displays the map's
 * "name" entry.
 */
package com.ixsalia.pos

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.ixsalia.db.R

class ProductTypeAdapter(private val dialog: QuickCreateProductDialog,
                         private val itemHeight: Int) : BaseAdapter() {

    /**
     * Rows are built in code rather than inflated, so their height comes from the itemHeight
     * passed in by the dialog.
     */
    private fun createItemView(): TextView {
        val itemView = TextView(dialog.context)
        itemView.height = itemHeight
        itemView.textSize = 20f
        itemView.setTextColor(0xff5b5b5b.toInt())
        itemView.setBackgroundResource(R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail)
        itemView.gravity = Gravity.CENTER
        return itemView
    }

    override fun getCount(): Int {
        // Throws if the dialog has not loaded listProductType yet; getTypeAdapter fills it just
        // before creating this adapter.
        return dialog.listProductType!!.size
    }

    override fun getItem(position: Int): Any {
        return dialog.listProductType!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled rows are reused as-is, because every row is a TextView created by
        // createItemView.
        val itemView = if (convertView == null) {
            createItemView()
        } else {
            convertView
        }
        // The position tag is refreshed here because a recycled view may still carry the tag of an
        // earlier row.
        itemView.tag = position
        (itemView as TextView).text = dialog.listProductType!![position]["name"]
        return itemView
    }
}
