/*
 * Receives the loaded city list and stores it on the fragment. It then builds a selection dialog
 * wired to CityPickerListener, sizes it to 60% height and preselects the first entry before
 * showing it.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.ui.dialog.MultiSelectDialog
import io.reactivex.functions.Consumer

/**
 * 城市信息查询到以后的订阅者。城市查询出来后显示城市选择弹出框
 */
internal class CityListConsumer2(val fragment: DualScreenAdvertFragment) : Consumer<List<City>> {
    override fun accept(cities: List<City>) {
        fragment.cities = cities
        // The dialog reads fragment.cities, which was assigned on the line above, so it gets the
        // same list this callback received.
        fragment.cityDialog = MultiSelectDialog(fragment.activity, fragment.cities, CityPickerListener(this))

        val dialog = fragment.cityDialog
        dialog?.setHeightRatio(0.6f)
        dialog?.selectPosition(0)

        // The dialog is shown only if the fragment still has an activity and that activity is not
        // finishing.
        fragment.activity?.apply {
            if (!isFinishing) {
                dialog?.show()
            }
        }
    }
}
