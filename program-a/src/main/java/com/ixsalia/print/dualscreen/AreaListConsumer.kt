/*
 * Stores a fetched area list on the fragment, makes its first entry the current area and shows
 * that entry's name.
 */
package com.ixsalia.print.dualscreen

import android.widget.TextView
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

internal class AreaListConsumer(private val fragment: DualScreenAdvertFragment) : Consumer<List<Area>> {
    override fun accept(areas: List<Area>) {
        fragment.areas = areas
        // An empty list throws here, since index 0 is read unconditionally.
        fragment.area = areas[0]
        fragment.requireView().findViewById<TextView>(R.id.tvAdvertArea)!!.text = fragment.area!!.area_name
    }

}
