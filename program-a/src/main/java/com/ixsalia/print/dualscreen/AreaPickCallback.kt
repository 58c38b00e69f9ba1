/*
 * Applies a dialog pick: shows the picked area's name and stores it as the fragment's current
 * area, reaching the fragment through the consumer that built the dialog.
 */
package com.ixsalia.print.dualscreen

import android.widget.TextView
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog2

internal class AreaPickCallback(private val consumer: AreaListDialogConsumer) : SelectDialog2.OnSelectListener<Area> {
    override fun onItemSelected(dialog: SelectDialog2<Area>, position: Int, area: Area) {
        consumer.fragment.requireView().findViewById<TextView>(R.id.tvAdvertArea)!!.text = area.area_name
        consumer.fragment.area = area
    }
}
