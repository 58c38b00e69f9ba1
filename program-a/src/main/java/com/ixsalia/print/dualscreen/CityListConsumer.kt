/*
 * Stores a fetched city list, makes its first city current and shows its name, then fetches that
 * city's areas by its city_no.
 */
package com.ixsalia.print.dualscreen

import android.widget.TextView
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

/**
 * 获取该省份下的城市后的回调逻辑
 */
internal class CityListConsumer(private val fragment: DualScreenAdvertFragment) : Consumer<List<City>> {
    override fun accept(cities : List<City>) {
        fragment.cities = cities
        // An empty list throws here, before any area fetch starts.
        fragment.city = cities[0]
        fragment.requireView().findViewById<TextView>(R.id.tvAdvertCity)!!.text = fragment.city!!.city_name
        fragment.fetchAreas(fragment.city!!.city_no)
    }
}
