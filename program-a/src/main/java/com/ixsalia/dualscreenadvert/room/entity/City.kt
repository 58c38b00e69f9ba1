/*
 * Maps the Room table t_city, where each row is one city tied to its province by province_no, and
 * lets a city appear as an entry in a selection dialog.
 */
package com.ixsalia.dualscreenadvert.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import java.io.Serializable

@Entity(tableName = "t_city")
data class City(
        @PrimaryKey
        val city_no: Int,//	电商城市编号
        val city_name: String,//	城市名称
        val aliasc: String,//	首字母
        val city_cups_no: Int,//	银联商务城市编号
        val province_no: Int,//	所属省份编号
        val x: String,//	经度
        val y: String//	纬度
) : Serializable, ISelectItemEntity {
        /**
         * The dialog id is city_cups_no rather than the primary key city_no, so a selected id
         * cannot be passed to getCity or getAreas as it is.
         */
        override fun getIdOfItem() = city_cups_no.toLong()

        override fun getTextOfDialogItem(): CharSequence = city_name

        override fun getTextOfTextView(): CharSequence = city_name
}
