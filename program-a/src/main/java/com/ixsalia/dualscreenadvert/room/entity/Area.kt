/*
 * Maps the Room table t_area, where each row is one area tied to its city by city_no, and lets an
 * area appear as an entry in a selection dialog.
 */
package com.ixsalia.dualscreenadvert.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import java.io.Serializable

@Entity(tableName = "t_area")
data class Area(
        @PrimaryKey
        val area_no: Int,//	电商区域编号
        val area_name: String,//	区域名称
        val aliasc: String,//	首字母
        val area_cups_no: Int,//	银联编号
        val city_no: Int,//	所属城市编号
        val x: String,//	经度
        val y: String//	纬度
) : Serializable, ISelectItemEntity {
        /**
         * The dialog id is area_cups_no rather than the primary key area_no, so a selected id
         * cannot be passed to getArea as it is.
         */
        override fun getIdOfItem() = area_cups_no.toLong()

        override fun getTextOfDialogItem(): CharSequence = area_name

        override fun getTextOfTextView(): CharSequence = area_name
}
