/*
 * Handles a city picked in the city dialog. It writes the city name into the fragment's
 * tvAdvertCity label, stores the city on the fragment, then asks the fragment for that city's
 * areas, continuing the province to city to area chain.
 */
package com.ixsalia.print.dualscreen

import android.widget.TextView
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog2

/**
 * CityListConsumer2 中进行城市列表弹窗的时候实现的选中的监听
 *
 *
 * 在城市弹窗的时候实现的选中的监听回调，选中地址后更新城市数据
 */
class CityPickerListener internal constructor(private val consumer: CityListConsumer2) : SelectDialog2.OnSelectListener<City> {

    override fun onItemSelected(selectDialog: SelectDialog2<City>, position: Int, city: City) {
        // requireView throws if the fragment has no view, and the !! throws if the layout lacks
        // tvAdvertCity.
        val tvAdvertCity = consumer.fragment.requireView().findViewById<TextView>(R.id.tvAdvertCity)!!
        tvAdvertCity.text = city.city_name
        consumer.fragment.city = city

        // The city's city_no is passed to fetchAreas as the key for the area lookup.
        consumer.fragment.fetchAreas(city.city_no)
    }

}
