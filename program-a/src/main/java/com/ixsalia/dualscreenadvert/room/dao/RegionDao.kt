/*
 * Reads provinces, cities and areas as a three-level hierarchy, where cities point to their
 * province through province_no and areas point to their city through city_no. The list queries
 * return RxJava Flowables that emit again whenever the table changes, while the single lookups run
 * at once and return the first matching row.
 */
package com.ixsalia.dualscreenadvert.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.dualscreenadvert.room.entity.Province

@Dao
interface RegionDao {

    @Query("SELECT * FROM t_province order by province_no")
    fun getProvinces(): io.reactivex.Flowable<List<Province>>

    @Query("SELECT * FROM t_province where province_no=:province  limit 1")
    fun getProvince(province:Int ):  Province

    /**
     * The parameter is matched against province_no, the same key getProvince uses.
     */
    @Query("SELECT * FROM t_city where province_no=:province_cups_no order by city_no")
    fun getCities(province_cups_no: Int): io.reactivex.Flowable<List<City>>

    @Query("SELECT * FROM t_city where city_no=:city  limit 1")
    fun getCity(city:Int): City

    @Query("SELECT * FROM t_area where city_no=:city_no order by area_no")
    fun getAreas(city_no: Int): io.reactivex.Flowable<List<Area>>

    @Query("SELECT * FROM t_area where area_no=:area  limit 1")
    fun getArea(area:Int): Area

}
