/*
 * Success handler of queryRegion; it gives the resolved province, city and area Triple to the
 * view's showAreaSelection, or does nothing without a view.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.dualscreenadvert.room.entity.Province
import io.reactivex.functions.Consumer

internal class RegionResultConsumer(private val presenter: DualScreenAdvertPresenter2) : Consumer<Triple<Province, City, Area>> {
    override fun accept(provinceCityArea: Triple<Province, City, Area>) {
        presenter.getAttachedView()?.showAreaSelection(provinceCityArea)
    }

}
