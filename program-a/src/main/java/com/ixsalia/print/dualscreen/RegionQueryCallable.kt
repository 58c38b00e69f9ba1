/*
 * Work run by queryRegion when it subscribes. It looks up the UserInfo's province, city and area
 * codes in the local CityDatabase and returns the three results as one Triple, which
 * RegionResultConsumer passes to the view.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.entity.UserInfo
import com.ixsalia.dualscreenadvert.room.CityDatabase
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.dualscreenadvert.room.entity.Province
import java.util.concurrent.Callable

internal class RegionQueryCallable(private val info: UserInfo) : Callable<Triple<Province, City, Area>> {

    override fun call(): Triple<Province, City, Area> {
        // The !! throws if getDatabase returns null. Any exception thrown here reaches
        // TripleErrorConsumer as an error.
        val database = CityDatabase.getDatabase(AdvertManager.newInstance().requireContext())!!
        val regionDao = database.getRegionDao()
        // Each code is looked up on its own; nothing checks that the three results belong
        // together.
        val province = regionDao.getProvince(info.province)
        val city = regionDao.getCity(info.city)
        val area = regionDao.getArea(info.area)
        return Triple(province, city, area)
    }
}
