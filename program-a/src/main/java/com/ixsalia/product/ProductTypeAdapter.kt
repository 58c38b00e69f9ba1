/*
 * Fills a list with one centered TextView per entry of the activity's listProductType, showing
 * each entry's "name" value. Rows are created once with a fixed height, text size, color and
 * background, then reused through convertView. Item IDs are the positions.
 */
package com.ixsalia.product

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsalia.db.R

/**
 * 商品類別的適配器
 */
class ProductTypeAdapter(
    private val activity: NewProductEditActivity,
    iItemHeight: Int,
) : BaseAdapter() {
    private val iItemHeight = iItemHeight

    private fun createItemView(): TextView {
        val textView = TextView(activity.mContext)
        textView.height = iItemHeight
        textView.textSize = 20f
        textView.setTextColor(-0xa4a4a5)
        textView.setBackgroundResource(R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail)
        textView.gravity = Gravity.CENTER
        return textView
    }

    /**
     * Reads the activity's list on every call, so a null list throws here.
     */
    override fun getCount() = activity.listProductType!!.size

    override fun getItem(position: Int) = activity.listProductType!![position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v = convertView
        // A fresh view is built only when there is no recycled view. Recycled views keep their
        // styling and only get a new tag and text.
        if (v == null) v = createItemView()
        v.tag = position
        val tvItem = v as TextView
        // Each entry is cast to a string map; an entry without "name" shows empty text.
        val map = activity.listProductType!![position] as HashMap<String, String>
        tvItem.text = map["name"]
        return v
    }
}
