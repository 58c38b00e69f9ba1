/*
 * Handles a province picked in the province dialog. It puts the name into tvAdvertProvince, stores
 * the province on the fragment and requests that province's cities. The city dialog then opens
 * through CityListConsumer2, and its own pick leads on to the areas.
 */
package com.ixsalia.print.dualscreen

import android.widget.TextView
import com.ixsalia.dualscreenadvert.room.entity.Province
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog2

/**
 * ProvinceListConsumer 中进行省份列表弹窗的时候实现的选中的监听
 *
 *
 * 在省份弹窗的时候实现的选中的监听回调，选中地址后更新省份数据
 */
class ProvincePickerListener internal constructor(private val consumer: ProvinceListConsumer) : SelectDialog2.OnSelectListener<Province> {

    override fun onItemSelected(selectDialog: SelectDialog2<Province>, position: Int, province: Province) {
        // requireView throws when the fragment's view is gone, and the !! throws if
        // tvAdvertProvince is not in the layout.
        val tvAdvertProvince = consumer.fragment.requireView().findViewById<TextView>(R.id.tvAdvertProvince)!!
        tvAdvertProvince.text = province.province_name
        consumer.fragment.province = province

        // province_no is the key passed on for the city lookup.
        consumer.fragment.fetchCities(province.province_no)
    }

}
